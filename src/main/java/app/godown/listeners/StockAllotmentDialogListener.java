/*
 * Handles the buttons of the stock allotment screen's dialogs and its submit step, keyed by the
 * action code given at construction. Code 4 runs the submit. It turns the main cylinder row and
 * each extra row in rowViews into a JSON item array, then checks the type choices, the quantities
 * and the filled stock from dbHelper. It then either shows an alert or posts the allotment, with
 * StockAllotmentResponseHandler as both listener and error listener. Code 3 finishes the screen,
 * code 5 dismisses and re-enables submitButton, and the other codes only dismiss. Results pass
 * through activity fields such as stockDetails, itemDetails, isQuantityFilled and
 * isStockAvailable.
 */
package app.godown.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownStockAllotmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.delivery.listeners.AuthHeadersRequest;
import session.SessionManager;
import helpers.VolleyHelper;
import app.model.LogModel;
import com.android.volley.RequestQueue;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;
import androidx.appcompat.app.AlertDialog;

public final class StockAllotmentDialogListener implements DialogInterface.OnClickListener {

    public final GodownStockAllotmentActivity activity;
    public final int action;

    /*
     * constructor
     */
    public StockAllotmentDialogListener(final GodownStockAllotmentActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int position) {
        ArrayList<String> cylinderList;

        switch (action) {
            case 0:
                // Codes 0, 1, 2 and 6, and any code not listed, only dismiss the dialog.
                dialog.dismiss();
                break;

            case 1:
                dialog.dismiss();
                break;

            case 2:
                dialog.dismiss();
                break;

            case 3:
                // Code 3 is the OK of the success alert from StockAllotmentResponseHandler, so the
                // screen closes once the allotment is saved.
                activity.finish();
                break;

            case 4:
                // cylinderList is the activity's selectedItems list itself, so clearing and
                // filling it here changes the activity's state.
                cylinderList = activity.selectedItems;

                try {
                    if (cylinderList.size() > 0) {
                        cylinderList.clear();
                    }
                    // Both flags start true on each submit and are only set false by the checks
                    // below, so one bad row fails the whole form.
                    activity.isQuantityFilled = true;
                    activity.isStockAvailable = true;
                    final String strStockDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(activity.calendar.getTime());
                    final JSONObject objStockAltDetails = new JSONObject();
                    // The user and distributor ids are reread from the session on each submit and
                    // stored back on the activity.
                    activity.lanteLorId = SessionManager.getUserId();
                    activity.distributorId = SessionManager.getDistributorId();
                    final JSONArray arrayStockaltDetails = new JSONArray();
                    objStockAltDetails.put("DistributorId", activity.distributorId);
                    objStockAltDetails.put("LanteLorId", activity.lanteLorId);
                    objStockAltDetails.put("DeliveryBoyId", activity.delBoyId);
                    objStockAltDetails.put("AllotmentDate", strStockDate);
                    objStockAltDetails.put("VehicleId", activity.selectedVehicle);
                    arrayStockaltDetails.put(objStockAltDetails);

                    // stockDetails holds a one-element array as text. The request later carries it
                    // as a string value, not as nested JSON.
                    activity.stockDetails = arrayStockaltDetails.toString();

                    System.out.println("strStockDetails@@@ " + activity.stockDetails);

                    JSONArray array;

                    // More than one child in rowContainer means extra rows exist. With only the
                    // main row, the else branch builds the array from that row alone.
                    if (activity.rowContainer.getChildCount() > 1) {

                        array = new JSONArray();
                        JSONObject rowSp = new JSONObject();

                        // The spinner's text is split on spaces, and its first word names the
                        // cylinder type. That word is used for the item id, the stock lookup and
                        // the duplicate check.
                        final String[] strSplit = activity.cylinderTypeSpinner.getSelectedItem().toString().split(" ");
                        final int ItemId = activity.dbHelper.getItemId(strSplit[0]);
                        cylinderList.add(strSplit[0]);

                        rowSp.put("ItemId", ItemId);
                        rowSp.put("Quantity", activity.cylinderQtyInput.getText().toString());
                        array.put(rowSp);

                        // getFilledQuantity gives the stock on hand for the type. For example, 8
                        // in stock with 10 entered clears isStockAvailable, while a blank or 0
                        // clears isQuantityFilled and skips the stock test.
                        final int stockAvailable = activity.dbHelper.getFilledQuantity(strSplit[0]);

                        // An empty or zero quantity marks the form incomplete. Non-numeric text
                        // makes parseInt throw here, and the catch below logs it.
                        if (TextUtils.isEmpty(activity.cylinderQtyInput.getText().toString())
                                || Integer.parseInt(activity.cylinderQtyInput.getText().toString()) == 0) {
                            activity.isQuantityFilled = false;
                        } else if (stockAvailable < Integer.parseInt(activity.cylinderQtyInput.getText().toString())) {
                            activity.isStockAvailable = false;
                        }


                        // Each extra row is read from its own etRowQty and rowSpinnerType views. A
                        // blank or zero entry fails the quantity check, but the row is still added
                        // to the array.
                        for (View view1 : activity.rowViews) {
                            System.out.println("databaseAdapter:: " + view1.getId());
                            EditText name = (EditText) view1.findViewById(R.id.etRowQty);
                            Spinner spinner = (Spinner) view1.findViewById(R.id.rowSpinnerType);
                            JSONObject rowSps = new JSONObject();
                            final String[] strSplits = spinner.getSelectedItem().toString().split(" ");
                            rowSps.put("ItemID", activity.dbHelper.getItemId(strSplits[0]));
                            rowSps.put("Quantity", name.getText().toString());
                            if (TextUtils.isEmpty(name.getText().toString()) || (Integer.parseInt(name.getText().toString()) == 0)) {
                                activity.isQuantityFilled = false;
                            }
                            array.put(rowSps);

                            final int stockAvailables = activity.dbHelper.getFilledQuantity(strSplits[0]);

                            // Blank text is skipped here because parseInt would throw on it; a
                            // zero passes this test but was already flagged above.
                            if (!TextUtils.isEmpty(name.getText().toString())
                                    && stockAvailables < Integer.parseInt(name.getText().toString())) {
                                activity.isStockAvailable = false;
                            }


                            cylinderList.add(strSplits[0]);


                        }

                    } else {

                        array = new JSONArray();
                        JSONObject rowSp = new JSONObject();
                        final String[] strSplit = activity.cylinderTypeSpinner.getSelectedItem().toString().split(" ");
                        rowSp.put("ItemId", activity.dbHelper.getItemId(strSplit[0]));
                        rowSp.put("Quantity", activity.cylinderQtyInput.getText().toString());
                        array.put(rowSp);
                        final int stockAvailable = activity.dbHelper.getFilledQuantity(strSplit[0]);
                        cylinderList.add(strSplit[0]);

                        if (TextUtils.isEmpty(activity.cylinderQtyInput.getText().toString())
                                || Integer.parseInt(activity.cylinderQtyInput.getText().toString()) == 0) {
                            activity.isQuantityFilled = false;
                        } else if (stockAvailable < Integer.parseInt(activity.cylinderQtyInput.getText().toString())) {
                            activity.isStockAvailable = false;
                        }

                    }

                    // itemDetails, like stockDetails, is kept as JSON text and sent as a string
                    // field.
                    activity.itemDetails = array.toString();
                    System.out.println("strItemDetails 2" + activity.itemDetails);

                    // Check for default value "Select" in spinners
                    boolean validSelection = true;
                    // Matching ignores case, and one hit is enough to stop the scan.
                    for (String item : cylinderList) {
                        if (item.equalsIgnoreCase("Select")) {
                            validSelection = false;
                            break;
                        }
                    }

                    // Check for duplicates if valid selection
                    boolean hasDuplicates = false;
                    // Every pair of positions is compared, so a type chosen in two rows marks the
                    // form as having duplicates. This check is skipped once a Select has been
                    // found.
                    if (validSelection) {
                        for (int i = 0; i < cylinderList.size(); i++) {
                            for (int j = 0; j < cylinderList.size(); j++) {
                                if (i != j && cylinderList.get(i).equals(cylinderList.get(j))) {
                                    hasDuplicates = true;
                                    break;
                                }
                            }
                        }
                    }

                    // Alerts are checked in order: invalid or repeated types first, then missing
                    // quantities, then stock. Only the first failing check shows an alert.
                    if (!validSelection || hasDuplicates) {
                        final AlertDialog.Builder alertObj = new AlertDialog.Builder(activity.activity);
                        alertObj.setTitle(R.string.invalid_cylinder_type);
                        alertObj.setMessage(R.string.select_cylinder_type);
                        alertObj.setIcon(R.drawable.alert_circle_48);
                        alertObj.setCancelable(false);
                        alertObj.setPositiveButton("OK", new StockAllotmentDialogListener(activity, 5));
                        alertObj.show();
                    } else if (!activity.isQuantityFilled) {
                        activity.isQuantityFilled = true;
                        final AlertDialog.Builder alertObj = new AlertDialog.Builder(activity.activity);
                        alertObj.setTitle(R.string.filled_quantity_empty);
                        alertObj.setMessage(R.string.please_enter_cylinder_quantity);
                        alertObj.setIcon(R.drawable.alert_circle_48);
                        alertObj.setCancelable(false);
                        alertObj.setPositiveButton("OK", new StockAllotmentDialogListener(activity, 5));
                        alertObj.show();
                    } else if (!activity.isStockAvailable) {
                        final AlertDialog.Builder alertObj = new AlertDialog.Builder(activity.activity);
                        alertObj.setTitle(R.string.stock_not_available);
                        alertObj.setMessage(R.string.insufficient_stock);
                        alertObj.setIcon(R.drawable.alert_circle_48);
                        alertObj.setCancelable(false);
                        // Code 5 dismisses and re-enables submit, as on the other alerts above.
                        alertObj.setPositiveButton("OK", new StockAllotmentDialogListener(activity, 5));
                        alertObj.show();
                    } else {
                        // With no network the request is not sent and submit is re-enabled at
                        // once; the alert's OK uses code 6, which only dismisses.
                        if (NetworkUtils.isNetworkAvailable(activity.activity)) {

                            final JSONObject main = new JSONObject();
                            main.put("stockaltDetails", activity.stockDetails);
                            main.put("AllotItems", activity.itemDetails);
                            main.put("StockAllotmentId", "0");

                            final RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity.activity);
                            requestQueue.getCache().clear();

                            // This progress dialog is dismissed by StockAllotmentResponseHandler
                            // after a success, a failure or a parse error.
                            activity.progressDialog.show();

                            System.out.println("https://api.example/deliveryapi/StockAllotment/AddStockAllotment Request Body:-" + main.toString());

                            // AuthHeadersRequest gets the activity, the URL, the body, one handler
                            // for the reply and one for errors, plus 13 as given. The handlers'
                            // int arguments are ignored by their constructor.
                            final AuthHeadersRequest jsonRequest = new AuthHeadersRequest(activity,
                                    "https://api.example/deliveryapi/StockAllotment/AddStockAllotment",
                                    main,
                                    new StockAllotmentResponseHandler(activity,1),
                                    new StockAllotmentResponseHandler(activity,0),
                                    13
                            );

                            requestQueue.add(jsonRequest);
                        } else {
                            activity.submitButton.setEnabled(true);
                            final AlertDialog.Builder alertObj = new AlertDialog.Builder(activity.activity);
                            alertObj.setTitle(R.string.no_network);
                            alertObj.setMessage(R.string.please_check_network);
                            alertObj.setCancelable(false);
                            alertObj.setPositiveButton("OK", new StockAllotmentDialogListener(activity, 6));
                            alertObj.show();
                        }
                    }


                } catch (Exception e) {
                    // Any exception is only written to the local log table and submit is
                    // re-enabled; the user sees no message.
                    activity.submitButton.setEnabled(true);
                    // reportException returns the LogModel that the fields below fill in before it
                    // is saved through secondaryDbHelper.
                    final LogModel logObj = SdkUtils.reportException(e);
                    logObj.logFor = "Android - Godown Keeper";
                    logObj.logClass = "GodownStockAllotmentActivity";
                    logObj.logMethod = "submitStock()";
                    logObj.staffRefNo = SessionManager.getUserId();
                    logObj.distributorId = SessionManager.getDistributorId();
                    logObj.logData = "";
                    logObj.dateTime = NetworkUtils.getCurrentDateTime();
                    logObj.exception = e.toString();
                    logObj.logId = "0";
                    activity.secondaryDbHelper.saveLog(logObj);
                }
                break;

            case 5:
                dialog.dismiss();
                activity.submitButton.setEnabled(true);
                break;

            case 6:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;
        }

    }
}

/*
 * Turns taps on the delivery-boy breakdown screen into actions. Depending on its mode, it closes
 * the screen, opens a date or time picker, asks for confirmation before requesting a breakdown, or
 * checks the stock transfer form and posts it. The checks read counts, spinners and text fields
 * held on the activity. Those values are filled by the other listeners: BreakdownResponseHandler
 * fills the delivery-boy spinner, the breakdown id in remark, and the latitude and longitude kept
 * in amount and total. A successful submit ends in BreakdownResponseHandler's stock transfer
 * branch, which also closes the loading dialog shown here.
 */
package app.delivery.listeners;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyBreakDownActivity;

import app.sdk.core.SdkUtils;
import session.SessionManager;
import helpers.VolleyHelper;
import app.model.LogModel;
import network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves several buttons, and the constructor's mode picks the action. Mode 0 closes the
 * screen, 1 opens the date picker, 2 the time picker, and 3 the breakdown confirmation. Any other
 * value, including negatives, runs the validated stock transfer submit in the default branch.
 */
public final class BreakdownClickListener implements View.OnClickListener {

    public final int mode;
    public final DelBoyBreakDownActivity activity;

    public BreakdownClickListener(DelBoyBreakDownActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: activity.finish();
            break;

            case 1:
                Calendar calendarDialog = Calendar.getInstance();
                calendarDialog.get(Calendar.YEAR);
                calendarDialog.get(Calendar.MONTH);
                calendarDialog.get(Calendar.DAY_OF_MONTH);

                // The picker opens on the date held in activity.calendar, not on today. Setting
                // the minimum date to the current time blocks past days. The chosen date goes to
                // DateSetHandler with mode 0.
                DatePickerDialog dialog = new DatePickerDialog(
                        activity.activity,
                        new DateSetHandler(0, activity),
                        activity.calendar.get(Calendar.YEAR),
                        activity.calendar.get(Calendar.MONTH),
                        activity.calendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                dialog.show();
                break;

            case 2:
                Calendar calendar = Calendar.getInstance();
                // The picker takes a 0–23 hour even when it shows a 12-hour clock (is24HourView false).
                // For example, 15:40 opens at 3:40 PM.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // The picked time goes to a TimeSetHandler bound to this activity.
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        activity,
                        new TimeSetHandler(activity),
                        hour, minute, false);
                timePickerDialog.show();
                break;

            case 3:
                // A breakdown can only be requested while the activity holds at least one pending
                // or completed count. With both at zero, the stock-not-available dialog is shown
                // instead.
                if (activity.pendingCount > 0 || activity.completedCount > 0) {
                    String tripId = SessionManager.getTripId();
                    SdkUtils.printConcat("tripIdtripId", tripId, System.out);
                    // A trip id counts as started only if it is non-null, non-empty and not the
                    // literal text "null" in any letter case.
                    if (tripId != null && !tripId.equalsIgnoreCase("null") && !tripId.equalsIgnoreCase("")) {

                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                            builder.setTitle("Alert !");
                            builder.setMessage(activity.activity.getResources().getString(R.string.Doyouwanttorequestbreakdown));
                            builder.setCancelable(false);
                            // Both buttons go to DialogActionHandler, with mode 0 for OK and mode
                            // 1 for Cancel. The dialog cannot be dismissed any other way, because
                            // it is not cancelable.
                            builder.setPositiveButton("OK", new DialogActionHandler(activity,0));
                            builder.setNegativeButton("Cancel", new DialogActionHandler(activity,1));
                            builder.show();
                        } catch (Exception e) {
                            Log.d("Exception:-", e.getMessage());
                            LogModel logModel = new LogModel();
                            logModel.logFor = "Android-DeliveryBoy";
                            logModel.logClass = "Delivery Boy Break down Activity";
                            logModel.logMethod = "alertBreakDown";
                            logModel.staffRefNo = activity.deliveryBoyId;
                            logModel.distributorId = activity.distributorId;
                            logModel.exception = e.toString();
                            logModel.dateTime = SdkUtils.currentTimestamp();
                            activity.helper.saveLog(logModel);
                        }
                    } else {
                        Toast.makeText(activity.activity, "Start trip before submit breakdown..!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String msg = activity.activity.getResources().getString(R.string.stock_not_available);
                    DelBoyBreakDownActivity.showDialog(activity, msg, "Alert !");
                }
                break;

            default:
                // msg takes the text of the first check that fails. The checks run in order:
                // cylinder type, delivery boy, filled count present, filled limit, empty count
                // present, empty limit, then a non-zero total. Only when every check passes is the
                // request built; the method then returns and skips the shared dialog at the end.
                String msg;
                // Spinner position 0 is not accepted as a choice. In the delivery-boy spinner,
                // position 0 is the "Select" entry added by BreakdownResponseHandler.
                if (activity.cylinderTypeSpinner.getSelectedItemPosition() > 0) {

                    if (activity.delBoySpinner.getSelectedItemPosition() > 0) {

                        if (!TextUtils.isEmpty(activity.filledEdit.getText().toString())) {
                            int fillEdit = Integer.parseInt(activity.filledEdit.getText().toString());

                            // Filled cylinders may not exceed pendingCount, and empty cylinders
                            // may not exceed completedCount. For example, with pendingCount 5, a
                            // filled count of 6 gets the filled-quantity message.
                            if (fillEdit <= activity.pendingCount) {

                                if (!TextUtils.isEmpty(activity.emptyEdit.getText().toString())) {
                                    int empEdit = Integer.parseInt(activity.emptyEdit.getText().toString());

                                    if (empEdit <= activity.completedCount) {

                                        // A transfer of 0 filled and 0 empty is rejected as an
                                        // invalid quantity. At least one of the two must be
                                        // positive.
                                        if (empEdit > 0 || fillEdit > 0) {
                                            String allStockStatus = "N";
                                            // IsAllStock becomes "Y" only when both counts equal
                                            // their full limits. With pendingCount 5 and
                                            // completedCount 3, the pair 5 and 3 gives "Y", while
                                            // 5 and 2 gives "N".
                                            if (fillEdit == activity.pendingCount &&
                                                    empEdit == activity.completedCount) {
                                                allStockStatus = "Y";
                                            }

                                            JSONArray StockTransDetailsArray = new JSONArray();
                                            JSONArray transItemsArray = new JSONArray();

                                            // The format is stored on the activity, replacing any
                                            // earlier one. It prints a 12-hour time with an
                                            // English AM/PM marker, so 15:40 appears as "03:40 PM"
                                            // after the day-month-year part.
                                            activity.dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

                                            // Only the first two space-separated words of the
                                            // trimmed spinner text are used to look up the
                                            // receiving delivery boy's id. For example, "First
                                            // Last Extra" becomes "First Last".
                                            String str = activity.delBoySpinner.getSelectedItem().toString().trim();
                                            String[] arr = str.split(" ");
                                            String kName = arr[0]+" "+arr[1];
                                            String toID = activity.cylinderRepository.getDeliveryBoyId(kName);
                                            Calendar c = Calendar.getInstance();
                                            Date formatedDate = c.getTime();
                                            String date = activity.dateFormat.format(formatedDate);

                                            // The id is read from the "SDS_PREF" preferences; if
                                            // the key was never stored, an empty string is sent.
                                            String keeperId = SessionManager.context
                                                    .getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE)
                                                    .getString("LanteLorId","");
                                            // The object is added to its array only after every
                                            // field has been put. A JSONException therefore leaves
                                            // the array empty, and "[]" is sent as
                                            // StockTransDetails.
                                            JSONObject stockTransObj = new JSONObject();
                                            try {
                                                stockTransObj.put("DistributorId", activity.distributorId);
                                                stockTransObj.put("LanteLorId", keeperId);
                                                stockTransObj.put("DeliveryBoyId", activity.deliveryBoyId);
                                                stockTransObj.put("TransferedTo", "D");
                                                // BreakdownId carries activity.remark.
                                                // BreakdownResponseHandler's list branch leaves that
                                                // field holding the id of the confirmed breakdown
                                                // that opened this form.
                                                stockTransObj.put("BreakdownId", activity.remark);
                                                stockTransObj.put("TransferDate", date);
                                                stockTransObj.put("VehicleNo", activity.vehicleId);
                                                stockTransObj.put("TransferedToID", toID);
                                                stockTransObj.put("IsAllStock", allStockStatus);
                                                // Latitude and Longitude come from activity.amount
                                                // and activity.total.
                                                // BreakdownResponseHandler.onLocationChanged keeps
                                                // these two fields set to the latest fix.
                                                stockTransObj.put("Latitude", activity.amount);
                                                stockTransObj.put("Longitude", activity.total);
                                                StockTransDetailsArray.put(stockTransObj);

                                            } catch (JSONException ex) {
                                                Log.d("Exception:-", ex.getMessage());
                                            }

                                            JSONObject transItemObj = new JSONObject();
                                            try {
                                                // The item id is looked up from the selected
                                                // cylinder type's text. Both quantities are sent as
                                                // the raw field text, not as the parsed numbers.
                                                transItemObj.put("ItemId", activity.cylinderRepository.getCylinderItemId(activity.cylinderTypeSpinner.getSelectedItem().toString()));
                                                transItemObj.put("FilledQty", activity.filledEdit.getText().toString());
                                                transItemObj.put("EmptyQty", activity.emptyEdit.getText().toString());
                                                transItemsArray.put(transItemObj);
                                            } catch (Exception ex) {
                                                Log.d("Exception:-", ex.getMessage());
                                            }

                                            // Both arrays are turned into text and stored as
                                            // string values. The body therefore carries JSON text
                                            // inside the TransItems and StockTransDetails fields
                                            // rather than nested arrays.
                                            String objStr = String.valueOf(StockTransDetailsArray);
                                            String itemsStr = String.valueOf(transItemsArray);
                                            // Without a network, nothing is sent, no message is
                                            // shown, and the method still returns.
                                            if (NetworkUtils.isNetworkAvailable(activity.activity)) {
                                                try {
                                                    // The loading dialog stays up until
                                                    // BreakdownResponseHandler closes it, either in its
                                                    // stock transfer branch or in onErrorResponse.
                                                    activity.loadingDialog.show();
                                                    JSONObject base = new JSONObject();
                                                    base.put("TransItems", itemsStr);
                                                    base.put("StockTransDetails", objStr);
                                                    com.android.volley.RequestQueue queue = VolleyHelper.getRequestQueue(activity.activity);
                                                    // Clearing the cache drops every cached entry of the
                                                    // shared request queue, not only those for this URL.
                                                    queue.getCache().clear();
                                                    String url = "https://api.example/service/StockTransfer/AddStockTrans";
                                                    // The success listener has mode 5, which falls to
                                                    // the stock transfer branch of handleResponse. The
                                                    // error listener's mode 4 makes no difference,
                                                    // because onErrorResponse never reads the mode.
                                                    BreakdownRequest request = new BreakdownRequest(
                                                            activity,
                                                            url, base,
                                                            new BreakdownResponseHandler(activity, 5),
                                                            new BreakdownResponseHandler(activity,4),
                                                            2
                                                    );
                                                    queue.add(request);
                                                } catch (Exception ex) {
                                                    Log.d("Exception:-", ex.getMessage());
                                                }
                                            }
                                            return;
                                        } else
                                            msg = activity.activity.getResources().getString(R.string.invalid_cylinder_quantity);

                                    } else
                                        msg = activity.activity.getResources().getString(R.string.empty_quantity_empty);

                                } else
                                    msg = "Enter Empty Cylinder Count";

                            } else
                                msg = activity.activity.getResources().getString(R.string.filled_quantity_empty);

                        } else
                            msg = "Enter Filled Cylinder Count";

                    } else
                        msg = activity.activity.getResources().getString(R.string.select_delivery_boy);

                } else
                    msg = activity.activity.getResources().getString(R.string.select_cylinder_type);

                // This is the shared exit for every validation failure, showing whichever message
                // the first failed check set.
                DelBoyBreakDownActivity.showDialog(activity, msg, "Alert !");
        }
    }
}

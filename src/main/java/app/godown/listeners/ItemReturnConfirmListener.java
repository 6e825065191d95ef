/*
 * Handles the two buttons of the return confirmation dialog. On OK it builds one header object
 * from the first entry of returnItems and the session. It also builds one object for each
 * displayed cylinder row from that row's fields and the matching price code in returnItems, and
 * turns both arrays into JSON text. With a network it sends them in an AuthHeadersRequest whose
 * replies go to ItemReturnCallback in modes 3 and 1. Without one it stores the same two strings as
 * a row in a local offline table. Cancel dismisses the dialog and re-enables the submit button.
 */
package app.godown.listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownItemReturnActivity;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import helpers.VolleyHelper;
import app.database.SdsDatabase;
import app.delivery.listeners.AuthHeadersRequest;
import app.model.InvoiceLineItem;
import network.NetworkUtils;

public final class ItemReturnConfirmListener implements DialogInterface.OnClickListener {
    // 0 submits the return, otherwise the dialog is cancelled
    public final int action;
    /**
     * The action listener that opened the dialog; only its activity is read.
     */
    public final ItemReturnActionListener listener;

    public ItemReturnConfirmListener(ItemReturnActionListener actionListener, int action) {
        this.action = action;
        listener = actionListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GodownItemReturnActivity activity = listener.activity;
        switch (action) {
            case 0:
                // Row i on the screen is paired with entry i of this list, so the two must be in
                // the same order.
                ArrayList<InvoiceLineItem> items = activity.returnItems;

                JSONObject strInvoiceDetails = new JSONObject();
                JSONArray invoiceDetailsArray = new JSONArray();
                try {
                    // ReturnDate is the current time in the activity's sdf format, and the invoice
                    // number and date come from the first list entry.
                    strInvoiceDetails.put("ReturnDate", activity.sdf.format(Calendar.getInstance().getTime()));
                    strInvoiceDetails.put("InvoiceNo", items.get(0).invoiceNo);
                    strInvoiceDetails.put("InvoiceDate", items.get(0).invoiceDate);
                    strInvoiceDetails.put("ReturnStatus", "NA");
                    strInvoiceDetails.put("DistributorId", activity.session.getDistributorId());
                    strInvoiceDetails.put("Remarks", "");
                    strInvoiceDetails.put("LastUpdateBy", activity.session.getStaffRefNo());
                    strInvoiceDetails.put("VehicleNo", activity.vehicleNoView.getText().toString());
                    // If returnItems is empty, get(0) throws before this line, the catch prints
                    // the error, and the header array stays empty.
                    invoiceDetailsArray.put(strInvoiceDetails);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no displayed rows, nothing is sent or saved.
                if (activity.itemsLayout.getChildCount() > 0) {
                    JSONArray cylsDetailsArray = new JSONArray();
                    // The loop runs over the layout's child count and indexes viewsArrayList and
                    // returnItems with the same i. A row that throws is printed and left out, and
                    // the other rows are still sent.
                    for (int i = 0; i < activity.itemsLayout.getChildCount(); ++i) {
                        try {
                            View view = activity.viewsArrayList.get(i);
                            EditText etReturnQuantityEmpty = view.findViewById(R.id.etReturnQuantityEmpty);
                            EditText etReturnQuantityDefective = view.findViewById(R.id.etReturnQuantityDefective);
                            JSONObject cylItem = new JSONObject();
                            String priceCode = items.get(i).priceCode;
                            cylItem.put("ItemReturnRefNo", "0");
                            cylItem.put("PriceCode", priceCode);
                            cylItem.put("EmptyDefectTiveFlag", "");
                            // Quantities go as the raw field text, not as parsed numbers. The
                            // validation run before the dialog has already required both fields to
                            // be filled.
                            cylItem.put("DefectiveQty", etReturnQuantityDefective.getText().toString());
                            cylItem.put("EmptyQty", etReturnQuantityEmpty.getText().toString());
                            cylItem.put("ReasonCode", "0");
                            cylItem.put("Remarks", "OK");
                            cylItem.put("LastUpdateBy", activity.session.getStaffRefNo());
                            cylsDetailsArray.put(cylItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // lastInvoiceNo receives the row array and lastVehicleNo the header array. The
                    // request and the offline row both read them back in that pairing.
                    activity.lastInvoiceNo = cylsDetailsArray.toString();
                    activity.lastVehicleNo = invoiceDetailsArray.toString();
                    System.out.println("strInvoiceDetails@@@ " + activity.lastVehicleNo);
                    System.out.println("strInvoiceItemsDetails@@@ " + activity.lastInvoiceNo);

                    String strInvoiceDetailsStr = activity.lastVehicleNo;
                    String strInvoiceItemsDetailsStr = activity.lastInvoiceNo;
                    if (NetworkUtils.isNetworkAvailable(activity.activity)) {
                        com.android.volley.RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity.activity);
                        requestQueue.getCache().clear();
                        activity.pd.show();

                        JSONObject requestBody = null;
                        try {
                            requestBody = new JSONObject();
                            // Each array is put as a String, so the body carries it as JSON text
                            // inside a string value, not as a nested array.
                            requestBody.put("ItemReturnDtls", strInvoiceDetailsStr);
                            requestBody.put("itemReturnItem", strInvoiceItemsDetailsStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String URLStr = "https://api.example/api/ItemReceipt/AddItemReturn";
                        System.out.println(URLStr + " Request Body:-" + requestBody.toString());
                        // Mode 3 handles the server's reply and mode 1 its errors.
                        AuthHeadersRequest request = new AuthHeadersRequest(activity, URLStr, requestBody, new ItemReturnCallback(activity, 3, 0), new ItemReturnCallback(activity, 1, 0), 11);
                        requestQueue.add(request);
                    } else {
                        activity.displayAlert("Item return saved offline, please start internet connection to upload data to server", "Data saved offline", Boolean.TRUE);
                        SdsDatabase database = activity.databaseHandler;
                        database.ensureDatabase();

                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("item_return_details", strInvoiceDetailsStr);
                            cv.put("item_return_item_dtl", strInvoiceItemsDetailsStr);
                            // The offline row keeps the same two JSON strings the request would
                            // have sent. An insert failure is only printed, and by then the
                            // saved-offline alert has already been shown.
                            database.db.insert("sds_offline_godown_item_return", null, cv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                dialogInterface.dismiss();
                // The submit button was disabled before this dialog opened, so cancelling must
                // re-enable it for another try.
                activity.btnSubmitItemReturn.setEnabled(true);
        }
        return;
    }
}

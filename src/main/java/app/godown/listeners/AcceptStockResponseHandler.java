/*
 * Parses the pending accept stock list sent back by the server, stores it in local tables and asks
 * the activity to redraw its list. When the request fails, it logs the status code and shows an
 * alert. onResponse clears the activity's acceptedItems and pendingItems lists, refills them from
 * the reply, then writes both through listHelper. Both callbacks dismiss the activity's
 * progressDialog. Log rows are saved as LogModel objects through the activity's dbHelper.
 */
package app.godown.listeners;

import android.util.Log;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownAcceptStockActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.delivery3.BackClickListener;
import session.SessionManager;
import app.model.AcceptStockItem;
import app.model.ItemModel;
import app.model.LogModel;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;
import androidx.appcompat.app.AlertDialog;

/*
# Receives the response of the pending accept stock web service as a JSONObject.
# Response - If the job of the service is successful we receive Status as 'Success'.
*/

public final class AcceptStockResponseHandler implements Response.Listener, Response.ErrorListener {

    /**
     * The screen that owns the lists, helpers and dialogs this handler reads and changes in every
     * callback.
     */
    public final GodownAcceptStockActivity activity;

    /*
     * constructor
     */
    public AcceptStockResponseHandler(final GodownAcceptStockActivity activity) {
        this.activity = activity;
    }

    /*
     * constructor; the flag only tells the response and the error listener apart
     */
    public AcceptStockResponseHandler(final GodownAcceptStockActivity activity, final int type) {
        // The type argument is ignored, so one instance built with either value behaves the same
        // as listener and as error listener.
        this(activity);
    }

    /**
     * Methods
     */
    @Override
    public void onResponse(Object response) {

        // The cast sits outside the try block, so only JSONException is caught below.
        final JSONObject result = (JSONObject) response;

        System.out.println("https://api.example/deliveryapi/StockTransfer/PendingAcceptStockLst Response:-" + result.toString());

        try {

            // A missing Status key throws JSONException and goes to the catch. Any status other
            // than Success, compared ignoring case, leaves the lists and tables untouched, yet
            // populateStockList still runs at the end.
            if (result.getString("Status").equalsIgnoreCase("Success")) {

                // clear the saved list of pending accept stock and pending accept stock items
                activity.acceptedItems.clear();
                activity.pendingItems.clear();

                // optJSONArray gives null when the key is missing or not an array. In that case
                // the old database rows stay, even though the in-memory lists were already
                // cleared.
                final JSONArray arrayStockAccept = result.optJSONArray("AccpetStockTransDetail");

                // An empty array still replaces the saved tables, so transfers no longer pending
                // leave the list.
                if (arrayStockAccept != null) {
                    // An entry missing any key read below throws JSONException and aborts the
                    // whole loop. Neither table is then rewritten, and the lists stay partly
                    // filled.
                    for (int i = 0; i < arrayStockAccept.length(); i++) {

                        // Only entries whose IsAccepted reads as the text null, in any case, count
                        // as pending. Any other value skips the transfer together with its items.
                        if (arrayStockAccept.getJSONObject(i).getString("IsAccepted").equalsIgnoreCase("null")) {

                            AcceptStockItem acceptStockItem = new AcceptStockItem();
                            acceptStockItem.stockTransferId = arrayStockAccept.getJSONObject(i).getString("StockTransferId");
                            acceptStockItem.isAccepted = arrayStockAccept.getJSONObject(i).getString("IsAccepted");
                            acceptStockItem.acceptedDateTime = arrayStockAccept.getJSONObject(i).getString("AcceptedDatetime");
                            acceptStockItem.deliveryBoyName = arrayStockAccept.getJSONObject(i).getString("DeliveryBoyName");
                            acceptStockItem.transferDate = arrayStockAccept.getJSONObject(i).getString("TransferDate");
                            acceptStockItem.vehicleNo = arrayStockAccept.getJSONObject(i).getString("VehicleNo");

                            // save details of items of each accept stock
                            final JSONArray itemLst = arrayStockAccept.getJSONObject(i).optJSONArray("itemlst");

                            // A transfer with a missing or empty item array is still listed, only
                            // without item rows, so each pending transfer is added exactly once.
                            if (itemLst == null || itemLst.length() < 1) {
                                activity.acceptedItems.add(acceptStockItem);
                            } else {
                                for (int j = 0; j < itemLst.length(); j++) {
                                    ItemModel item = new ItemModel();
                                    item.stockTransferId = itemLst.getJSONObject(j).getString("StockTransferId");
                                    item.itemId = itemLst.getJSONObject(j).getString("ItemId");
                                    item.description = itemLst.getJSONObject(j).getString("ItemShortDescription");
                                    item.filledQuantity = itemLst.getJSONObject(j).getString("FilledQty");
                                    item.emptyQuantity = itemLst.getJSONObject(j).getString("EmptyQty");
                                    item.defectiveQuantity = itemLst.getJSONObject(j).getString("DefectiveQty");
                                    activity.pendingItems.add(item);
                                }

                                // The transfer is added after its items, so pendingItems holds the
                                // items of every transfer in acceptedItems, each item carrying its
                                // own StockTransferId.
                                activity.acceptedItems.add(acceptStockItem);
                            }

                        }
                    }

                    // save pending of accept stocks to database
                    activity.listHelper.savePendingGodownStockAccepts(activity.acceptedItems);

                    // remove old entries
                    activity.listHelper.ensureDatabase();
                    // Deleting every row first makes the item table hold only this reply's items.
                    // ensureDatabase is called before db is used directly.
                    activity.listHelper.db.delete("sds_godown_stock_accept_item", null, null);

                    // save pending of accept stock items to database
                    activity.listHelper.saveGodownStockAcceptItems(activity.pendingItems);
                }

            }

        } catch (final JSONException e) {
            // A parse failure is only written to the local log, with no alert. The progress dialog
            // is still dismissed and the list redrawn after the catch.
            Log.d("Exception:-", e.getMessage());
            final LogModel logObj = new LogModel();
            logObj.logFor = "Android - Godown Keeper";
            logObj.logClass = "GodownAcceptStockActivity.GetResponse";
            logObj.logMethod = "Response databaseAdapter";
            logObj.staffRefNo = SessionManager.getUserId();
            logObj.distributorId = SessionManager.getDistributorId();
            logObj.logData = "";
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = e.toString();
            logObj.logId = "0";
            activity.dbHelper.saveLog(logObj);
        }

        activity.progressDialog.dismiss();
        // The redraw runs after a success, a non-Success status and a parse failure alike.
        activity.populateStockList();
    }

    @Override
    public void onErrorResponse(final VolleyError errorResponse) {
        // The dialog is dismissed first, so it never stays on screen under any of the alerts
        // below.
        activity.progressDialog.dismiss();

        final NetworkResponse networkResponse = errorResponse.networkResponse;

        // A null networkResponse means no HTTP reply came back, and then no log row is written.
        if (networkResponse != null) {
            System.out.println("https://api.example/deliveryapi/StockTransfer/PendingAcceptStockLst Error:-" + errorResponse.toString());
            final int statusCode = networkResponse.statusCode;

            // A 401 is left out of the log and gets the session-expired alert instead. Other codes
            // are stored as text; for example, a 500 reply saves exception "500".
            if (statusCode != 401) {
                final LogModel logObj = new LogModel();
                logObj.logFor = "Android - Godown Keeper";
                logObj.logClass = "GodownAcceptStockActivity";
                logObj.logMethod = "GetError - onErrorResponse()";
                logObj.staffRefNo = SessionManager.getUserId();
                logObj.distributorId = SessionManager.getDistributorId();
                logObj.logData = "";
                logObj.dateTime = NetworkUtils.getCurrentDateTime();
                Integer value = statusCode;
                logObj.exception = String.valueOf(value);
                logObj.logId = "0";
                activity.dbHelper.saveLog(logObj);
            }
        } else {
            System.out.println("https://api.example/deliveryapi/Login/SendOTPSMS/ Network response is null");
        }

        // Alerts below use the status code when one came back; otherwise only a timeout or lost
        // connection gets an alert.
        if (networkResponse != null) {
            final StringBuilder message = new StringBuilder("https://api.example/deliveryapi/Login/SendOTPSMS/ Error = ");
            final int statusCode = networkResponse.statusCode;
            SdkUtils.printBuilderInt(message, statusCode, System.out);

            final AlertDialog.Builder alert = new AlertDialog.Builder(activity.activityContext);

            // A 401 gets a non-cancelable alert whose OK runs action 0 of
            // AcceptStockErrorDialogListener.
            if (statusCode == 401) {
                alert.setTitle("Session expired");
                alert.setMessage("Please refresh your session");
                alert.setIcon(R.drawable.alert_circle_48);
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new AcceptStockErrorDialogListener(this, 0));
                alert.show();
            } else {
                // A status code came back here; the else below checks the same types when none
                // did.
                if ((errorResponse instanceof TimeoutError) || (errorResponse instanceof NoConnectionError)) {
                    alert.setTitle(R.string.request_time_out);
                    alert.setMessage(R.string.please_try_again);
                    alert.setIcon(R.drawable.alert_circle_48);
                    alert.setCancelable(false);
                    alert.setPositiveButton("OK", new AcceptStockErrorDialogListener(this, 1));
                    alert.show();
                } else {
                    alert.setTitle(R.string.please_check_network);
                    alert.setMessage(R.string.something_went_wrong);
                    alert.setCancelable(false);
                    // Any other error with a status code gets the generic alert, whose OK is
                    // handled by a BackClickListener rather than the dialog listener.
                    alert.setPositiveButton("OK", new BackClickListener(18, activity));
                    alert.show();
                }
            }
        } else {
            System.out.println("https://api.example/deliveryapi/Login/SendOTPSMS/ Network response is null");

            // With no reply and an error that is neither a timeout nor a lost connection, no alert
            // is shown; the user only sees the progress dialog close.
            if ((errorResponse instanceof TimeoutError) || (errorResponse instanceof NoConnectionError)) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(activity.activityContext);
                alert.setTitle(R.string.request_time_out);
                alert.setMessage(R.string.please_try_again);
                alert.setIcon(R.drawable.alert_circle_48);
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new AcceptStockErrorDialogListener(this, 1));
                alert.show();
            }
        }
    }
}

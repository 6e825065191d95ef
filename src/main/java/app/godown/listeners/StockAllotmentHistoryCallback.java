/*
 * Receives the stock allotment history response and the failures of that request. Each entry of
 * the StockAllotmentHistory array becomes one StockAllotmentItem holding its allotment,
 * acceptance, vehicle and item fields. The full list goes to the screen's showHistoryList, while
 * an absent or empty array shows the no-record layout. Failures are saved through dbHelper unless
 * the status is 401, and each gets one of three alerts; StockAllotmentDialogListener2 handles
 * their OK button. The progressDialog is dismissed on both paths.
 */
package app.godown.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownStockAllotmentHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.LogModel;
import app.model.StockAllotmentItem;
import network.NetworkUtils;

/**
 * Serves as both the success and the error listener of one request and keeps nothing but the
 * screen reference.
 */
public final class StockAllotmentHistoryCallback implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final GodownStockAllotmentHistory activity;

    public StockAllotmentHistoryCallback(GodownStockAllotmentHistory paramAddStockActivity) {
        this.activity = paramAddStockActivity;
    }

    // the type argument does not change the created callback
    public StockAllotmentHistoryCallback(GodownStockAllotmentHistory paramAddStockActivity, int type) {
        this(paramAddStockActivity);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        GodownStockAllotmentHistory activity = this.activity;
        System.out.println("StockAllotmentHistoryResponse = " + jsonObject);
        // A new list is made for each response. No Status field is checked, so only the array's
        // presence and size decide what is shown.
        ArrayList<StockAllotmentItem> stockAllotmentHistory = new ArrayList();
        try {
            JSONArray itemStockReceiptHistoryJSONArray = jsonObject.optJSONArray("StockAllotmentHistory");
            if (itemStockReceiptHistoryJSONArray != null && itemStockReceiptHistoryJSONArray.length() > 0) {
                stockAllotmentHistory.clear();
                for (int i = 0; i < itemStockReceiptHistoryJSONArray.length(); i++) {
                    StockAllotmentItem stockAllotmentItem = new StockAllotmentItem();
                    // One array entry maps to exactly one StockAllotmentItem, including its single
                    // item description and total quantity. Entries are not grouped by allotment
                    // number.
                    JSONObject itemObject = itemStockReceiptHistoryJSONArray.getJSONObject(i);

                    stockAllotmentItem.acceptedDatetime = itemObject.getString("AcceptedDatetime");
                    stockAllotmentItem.allotmentDate = itemObject.getString("AllotmentDate");
                    stockAllotmentItem.deliveryBoyName = itemObject.getString("DeliveryBoyName");
                    // Values read but not stored still throw JSONException when their key is
                    // missing. DistributorId, StockAllotmentId, ItemDescription and ItemID must
                    // therefore be present in every entry, or the response falls into the catch
                    // block.
                    itemObject.getString("DistributorId");
                    stockAllotmentItem.isAccepted = itemObject.getString("IsAccepted");
                    itemObject.getString("StockAllotmentId");
                    stockAllotmentItem.stockAllotmentNo = itemObject.getString("StockAllotmentNo");
                    stockAllotmentItem.vehicleNo = itemObject.getString("VehicleNo");

                    itemObject.getString("ItemDescription");
                    stockAllotmentItem.itemShortDescription = (itemObject.getString("ItemShortDescription"));
                    itemObject.getString("ItemID");
                    stockAllotmentItem.totalQuantity = (itemObject.getString("TotalQuantity"));
                    itemObject.getString("StockAllotmentId");

                    stockAllotmentHistory.add(stockAllotmentItem);
                }
                System.out.println("itemReceiptHistoryList =" + stockAllotmentHistory);
                // Called only when every entry has parsed. A failure midway shows nothing and
                // leaves the layouts unchanged.
                activity.showHistoryList(stockAllotmentHistory);
            } else {
                activity.recyclerViewLayout.setVisibility(View.GONE);
                activity.noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException exception) {
            // The parse failure is saved with the exception text, the current time, and the
            // session's staff and distributor ids.
            exception.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.logFor = "Android - Godown Keeper";
            logModel.logClass = "GodownStockAllotmentHistory.GetResponse";
            logModel.logMethod = "Response databaseAdapter";
            logModel.staffRefNo = activity.session.getStaffRefNo();
            logModel.distributorId = activity.session.getDistributorId();
            logModel.logData = "";
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = exception.toString();
            logModel.logId = "0";
            activity.dbHelper.saveLog(logModel);
        }
        // Runs after both the success path and the JSON failure path.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed before any branching, so every error path clears the progress dialog.
        this.activity.progressDialog.dismiss();
        if (error.networkResponse != null) {
            System.out.println(" Error = " + error.networkResponse.statusCode);
            // Status 401 is not logged; it gets the session-expired dialog below. Any other status
            // is stored as its number.
            if (error.networkResponse.statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.logFor = "Android - Godown Keeper";
                logModel.logClass = "GodownStockAllotmentHistory";
                logModel.logMethod = "GetError - onErrorResponse()";
                logModel.staffRefNo = this.activity.session.getStaffRefNo();
                logModel.distributorId = this.activity.session.getDistributorId();
                logModel.logData = "";
                logModel.dateTime = NetworkUtils.getCurrentDateTime();
                logModel.exception = String.valueOf(error.networkResponse.statusCode);
                logModel.logId = "0";
                this.activity.dbHelper.saveLog(logModel);
            }
        } else {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Network response is null");
        }
        // Errors with no response that are neither timeouts nor connection failures only print.
        // Example: status 404 is logged, then falls past both dialog branches to
        // showMessageDialog.
        if (error.networkResponse != null || (error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
            System.out.println(" Error = " + (error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : error.toString()));
            AlertDialog.Builder builder;
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                builder = new AlertDialog.Builder(this.activity.activity);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                // Cancelling is off, so OK with action 0 is the only way out, and it always starts
                // the session refresh.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new StockAllotmentDialogListener2(this, 0));
                builder.show();
            } else if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                builder = new AlertDialog.Builder(this.activity.activity);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                // Action 1 makes OK only close the dialog; nothing is sent again.
                builder.setPositiveButton("OK", new StockAllotmentDialogListener2(this, 1));
                builder.show();
            } else {
                // Reached only for a non-401 response status on an error that is neither a timeout
                // nor a connection failure.
                this.activity.showMessageDialog(R.string.please_check_network, R.string.something_went_wrong, Boolean.FALSE);
            }
        } else {
            System.out.println("https://portal.example/service/Login/SendOTPSMS/ Network response is null");
        }
    }
}

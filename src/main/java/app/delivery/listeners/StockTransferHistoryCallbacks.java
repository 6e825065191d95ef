/*
 * Handles the stock-transfer history request for DelBoyStockTransferHistory. onResponse empties
 * historyList and otherList, parses StockTransDetails into DeliveryBoyStockTransferModel entries
 * and reverses their order. It then installs a fresh StockHistoryAdapter and shows either
 * recyclerLayout or noRecordLayout. onErrorResponse dismisses the progress dialog, picks an alert
 * from the status code and error type, and writes a LogModel through activity.apiHelper.
 */
package app.delivery.listeners;

import android.view.View;
import app.delivery2.StockHistoryAdapter;
import app.delivery3.BackClickListener;
import app.model.DeliveryBoyStockTransferModel;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyStockTransferHistory;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StockTransferHistoryCallbacks implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final DelBoyStockTransferHistory activity;

    public StockTransferHistoryCallbacks(DelBoyStockTransferHistory activity) {
        this.activity = activity;
    }

    // Successful response of the stock transfer history request
    @Override
    public final void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;
        DelBoyStockTransferHistory activity = this.activity;
        // Old rows are cleared and an existing adapter is notified at once, so the list does not
        // keep showing stale rows while the new response is parsed.
        if (activity.historyList.size() > 0) {
            activity.historyList.clear();
            if (activity.historyAdapter != null) activity.historyAdapter.notifyDataSetChanged();
        }
        // otherList is emptied here but is not refilled by this callback.
        if (activity.otherList.size() > 0) {
            activity.otherList.clear();
        }
        try {
            // For any Status other than "Success" the progress dialog is dismissed and the
            // no-record layout is shown.
            if (obj.getString("Status").equals("Success")) {
                JSONArray stockTransDetails = obj.getJSONArray("StockTransDetails");
                for (int i = 0; i < stockTransDetails.length(); i++) {
                    // A non-object element fails this cast with ClassCastException, which the
                    // catch below handles like a missing key.
                    JSONObject jsonObject = (JSONObject) stockTransDetails.get(i);
                    DeliveryBoyStockTransferModel deliveryBoyStockTransferModel = new DeliveryBoyStockTransferModel();
                    // Any missing key stops parsing partway. Rows already added stay in
                    // historyList, but no new adapter is installed and the layouts are left as
                    // they were.
                    deliveryBoyStockTransferModel.stockTransferId = jsonObject.getString("StockTransferId");
                    deliveryBoyStockTransferModel.stockTransferNo = jsonObject.getString("StockTransferNo");
                    deliveryBoyStockTransferModel.stockTransferDate = jsonObject.getString("TransDate");
                    deliveryBoyStockTransferModel.vehicleNo = jsonObject.getString("VehicleNo");
                    deliveryBoyStockTransferModel.transferTo = jsonObject.getString("TransferedTo");
                    deliveryBoyStockTransferModel.name = jsonObject.getString("lantelorName");
                    deliveryBoyStockTransferModel.totalQuantity = jsonObject.getString("Total");
                    deliveryBoyStockTransferModel.isAccepted = jsonObject.getString("IsAccepted");
                    deliveryBoyStockTransferModel.filledQty = jsonObject.getString("FilledQty");
                    deliveryBoyStockTransferModel.emptyQty = jsonObject.getString("EmptyQty");
                    deliveryBoyStockTransferModel.defectiveQty = jsonObject.getString("DefectiveQty");
                    activity.historyList.add(deliveryBoyStockTransferModel);
                }
                activity.progressDialog.dismiss();
                if (activity.historyList.size() > 0) {
                    // Exactly one of the list and the no-record layout shows.
                    activity.recyclerLayout.setVisibility(View.VISIBLE);
                    activity.noRecordLayout.setVisibility(View.GONE);
                    // Rows are shown in reverse of the server's order; for example, entries A, B,
                    // C arrive and display as C, B, A.
                    Collections.reverse(activity.historyList);
                    // A new adapter is created on each successful response rather than reusing
                    // historyAdapter.
                    StockHistoryAdapter stockHistoryAdapter = new StockHistoryAdapter(activity.activity, 1, activity.historyList);
                    activity.historyAdapter = stockHistoryAdapter;
                    activity.recyclerView.setAdapter(stockHistoryAdapter);
                    activity.historyAdapter.notifyDataSetChanged();
                } else {
                    activity.recyclerLayout.setVisibility(View.GONE);
                    activity.noRecordLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.progressDialog.dismiss();
                activity.recyclerLayout.setVisibility(View.GONE);
                activity.noRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Only the progress dialog is dismissed and no alert is shown. The log carries the
            // distributor id but no staff reference.
            e.printStackTrace();
            activity.progressDialog.dismiss();
            LogModel logModel = new LogModel();
            logModel.logFor = "Android - DeliveryBoy ";
            logModel.logClass = "Delivery Boy Stock Transfer Activity";
            logModel.logMethod = "GetResponse";
            logModel.distributorId = activity.distributorId;
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            activity.apiHelper.saveLog(logModel);
        }
    }

    // Error response of the request
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        DelBoyStockTransferHistory activity = this.activity;
        activity.progressDialog.dismiss();
        // When error.networkResponse is null, the dialog is dismissed and only a timeout or lost
        // connection gets an alert.
        if (error.networkResponse != null) {
            activity.progressDialog.dismiss();
            StringBuilder sb = new StringBuilder("https://api.example/smartdeliveryapi/Login/SendOTPSMS/ Error = ");
            com.android.volley.NetworkResponse networkResponse = error.networkResponse;
            SdkUtils.printBuilderInt(sb, networkResponse.statusCode, System.out);
            // A 401 shows a session alert whose OK has no listener and only closes it. Timeouts
            // and lost connections get the retry dialog, and other responses go to
            // activity.showError.
            if (networkResponse.statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
                alertBuilder.setTitle("Session expired");
                alertBuilder.setMessage("Please refresh your session");
                alertBuilder.setIcon(R.drawable.alert_circle_48);
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("OK", null);
                alertBuilder.show();
            } else if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                showTimeoutDialog();
            } else {
                activity.showError("Please check your network connection and try again", "Something went wrong!");
            }
        } else {
            activity.progressDialog.dismiss();
            System.out.println("https://api.example/smartdeliveryapi/Login/SendOTPSMS/ Network response is null");
            if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                showTimeoutDialog();
            }
        }
        // The log is written for every error, including null-response errors that showed no alert.
        // exception holds the full VolleyError text.
        LogModel logModel = new LogModel();
        logModel.logFor = "Android - DeliveryBoy ";
        logModel.logClass = "Delivery BoyStock transfer activity";
        logModel.logMethod = "Geterror";
        logModel.distributorId = activity.distributorId;
        logModel.exception = error.toString();
        logModel.dateTime = SdkUtils.currentTimestamp();
        activity.apiHelper.saveLog(logModel);
    }

    /**
     * Non-cancellable, so the user must press OK, which is handled by a BackClickListener built
     * with 17 and this callbacks object.
     */
    private void showTimeoutDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
        alertBuilder.setTitle("Request time out / Network issue.");
        alertBuilder.setMessage("Please try again.");
        alertBuilder.setIcon(R.drawable.alert_circle_48);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new BackClickListener(17, this));
        alertBuilder.show();
    }
}

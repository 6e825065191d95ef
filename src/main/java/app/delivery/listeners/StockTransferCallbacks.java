/*
 * Handles the result of the stock-transfer request for DelBoyStockTransferActivity. A Success
 * status shows a non-cancellable confirmation whose OK finishes the activity. Any other status,
 * and any error response, first calls activity.restoreStock and then informs the user. Errors are
 * also passed to activity.apiHelper.saveLog with the staff and distributor identifiers from the
 * static SessionManager getters.
 */
package app.delivery.listeners;

import android.app.AlertDialog;

import app.model.LogModel;
import app.sdk.core.SdkUtils;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyStockTransferActivity;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import session.SessionManager;

public final class StockTransferCallbacks implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final DelBoyStockTransferActivity activity;

    public StockTransferCallbacks(DelBoyStockTransferActivity activity) {
        this.activity = activity;
    }

    // Successful response of the stock transfer request
    @Override
    public final void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;
        DelBoyStockTransferActivity activity = this.activity;
        // The dialog is dismissed before parsing, so it is gone even if reading Status throws.
        activity.loadingDialog.dismiss();
        System.out.println("https://api.example/smartdeliveryapi/StockTransfer/AddStockTrans Response:-" + obj.toString());
        try {
            String string = obj.getString("Status");
            if (string.equals("Success")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                builder.setTitle(activity.activity.getResources().getString(R.string.Success));
                builder.setMessage(activity.activity.getResources().getString(R.string.Stocktransferredsuccessfully));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new StockTransferDialogListener(this, 0));
                builder.show();
                return;
            }
            // restoreStock runs before ExMsg is read. If ExMsg is missing, the exception is only
            // printed, so stock is restored but no dialog appears and the screen stays open.
            activity.restoreStock();
            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity.activity);
            builder2.setTitle(obj.getString("ExMsg"));
            builder2.setMessage("Stock transfer failed.");
            builder2.setCancelable(false);
            builder2.setPositiveButton("OK", new StockTransferDialogListener(this, 1));
            builder2.show();
        } catch (Exception e) {
            // A missing Status also ends here: nothing is shown and the activity stays open.
            e.printStackTrace();
        }
    }

    // Error response of the request
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        DelBoyStockTransferActivity activity = this.activity;
        activity.loadingDialog.dismiss();
        // Every error restores stock before any dialog, whatever the status code and whether or
        // not there is a network response.
        activity.restoreStock();
        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            activity.loadingDialog.dismiss();
            SdkUtils.printBuilderInt(new StringBuilder("https://api.example/smartdeliveryapi/Login/SendOTPSMS/ Error = "), networkResponse.statusCode, System.out);
            // With a response, a 401 gives the session alert, timeout or no-connection gives a
            // retry dialog, and anything else goes to activity.showAlert. Both builder dialogs' OK
            // buttons only dismiss.
            if (networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DismissDialogListener(0));
                builder.show();
            } else if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity.activity);
                builder2.setTitle("Request time out / Network issue.");
                builder2.setMessage("Please try again.");
                builder2.setIcon(R.drawable.alert_circle_48);
                builder2.setCancelable(false);
                builder2.setPositiveButton("OK", new DismissDialogListener(1));
                builder2.show();
            } else {
                activity.showAlert("Something went wrong!", "Please check your network connection and try again");
            }
        } else {
            activity.loadingDialog.dismiss();
            System.out.println("https://api.example/smartdeliveryapi/Login/SendOTPSMS/ Network response is null");
            // Without a response, only timeout or no-connection errors are shown, through
            // activity.showAlert. Other errors produce no message, only the log below.
            if ((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError)) {
                activity.showAlert("Request time out / Network issue.", "Please try again.");
            }
        }
        // The log is written for every error. exception holds the status code when there is a
        // response, otherwise the error's string form; for example, a 500 reply is logged as 500.
        Date time = Calendar.getInstance().getTime();
        LogModel logModel = new LogModel();
        logModel.logFor = "Android-DeliveryBoy";
        logModel.logClass = "Delivery Boy Stock Transfer Activity";
        logModel.logMethod = "GetError";
        logModel.staffRefNo = SessionManager.getStaffRefNo();
        logModel.distributorId = SessionManager.getDistributorId();
        logModel.exception = networkResponse != null ? String.valueOf(networkResponse.statusCode) : String.valueOf(error);
        // dateTime here is the java.util.Date text, not SdkUtils.currentTimestamp as in the other
        // callbacks.
        logModel.dateTime = String.valueOf(time);
        activity.apiHelper.saveLog(logModel);
    }
}

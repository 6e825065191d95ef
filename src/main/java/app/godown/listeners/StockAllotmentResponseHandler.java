/*
 * Receives the server's reply to a stock allotment submit and reports the outcome to the user.
 * onResponse shows a success alert whose OK finishes the screen when Status is Success, and
 * otherwise shows a retry alert through activity.showAlert. onErrorResponse logs status codes
 * other than 401 and picks an alert by status code and error type. Both callbacks re-enable
 * submitButton and dismiss progressDialog, and log rows go through the activity's
 * secondaryDbHelper.
 */
package app.godown.listeners;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownStockAllotmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;
import app.model.LogModel;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import network.NetworkUtils;
import androidx.appcompat.app.AlertDialog;

/*
# Receives the response of the stock allotment web service as a JSONObject.
# Response - If the job of the service is successful we receive Status as 'Success'.
*/

public final class StockAllotmentResponseHandler implements Response.Listener, Response.ErrorListener {

    /**
     * The allotment screen whose submit button, progress dialog, log helper and alerts both
     * callbacks use.
     */
    public final GodownStockAllotmentActivity activity;

    /*
     * constructor
     */
    public StockAllotmentResponseHandler(final GodownStockAllotmentActivity activity) {
        this.activity = activity;
    }

    /*
     * constructor; the flag only tells the response and the error listener apart
     */
    public StockAllotmentResponseHandler(final GodownStockAllotmentActivity activity, final int type) {
        // The int is ignored, so the instances passed as listener and as error listener behave the
        // same.
        this(activity);
    }

    /*
     * Methods
     */
    @Override
    public void onResponse(final Object response) {
        // The cast sits outside the try block, so only JSON parsing errors are caught below.
        JSONObject result = (JSONObject) response;

        System.out.println("https://api.example/deliveryapi/StockAllotment/AddStockAllotmentResponse:-" + result.toString());

        try {
            System.out.println("StockAllotmentResponse = " + result.toString());

            // Status is compared ignoring case. A missing Status throws and is handled like any
            // other parse failure.
            if (result.getString("Status").equalsIgnoreCase("Success")) {
                // Submit is re-enabled in each branch, including the catch, so the button is
                // usable again whatever the reply.
                activity.submitButton.setEnabled(true);
                final AlertDialog.Builder alert = new AlertDialog.Builder(activity.activity);
                alert.setTitle(R.string.successfull);
                alert.setMessage(R.string.stock_allotted_successfully);
                alert.setIcon(R.drawable.alert_success);
                alert.setCancelable(false);
                // Dialog listener code 3 finishes the activity when OK is pressed.
                alert.setPositiveButton("OK", new StockAllotmentDialogListener(activity, 3));
                alert.show();
            } else {
                activity.submitButton.setEnabled(true);
                activity.showAlert(R.string.please_try_again, R.string.something_went_wrong, false);
            }
        } catch (final JSONException e) {
            // A parse failure re-enables submit and is logged but shows no alert. The progress
            // dialog still closes after the catch.
            activity.submitButton.setEnabled(true);
            e.printStackTrace();
            final LogModel logObj = new LogModel();
            logObj.logFor = "Android - Godown Keeper";
            logObj.logClass = "GodownStockAllotmentActivity.GetResponse";
            logObj.logMethod = "Response databaseAdapter";
            logObj.staffRefNo = SessionManager.getUserId();
            logObj.distributorId = SessionManager.getDistributorId();
            logObj.logData = "";
            logObj.dateTime = NetworkUtils.getCurrentDateTime();
            logObj.exception = e.toString();
            logObj.logId = "0";
            activity.secondaryDbHelper.saveLog(logObj);
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        NetworkResponse networkResponse = errorResponse.networkResponse;

        // Every error outcome closes the progress dialog and re-enables submit.
        activity.progressDialog.dismiss();
        activity.submitButton.setEnabled(true);

        if (networkResponse != null) {
            System.out.println("https://api.example/deliveryapi/StockAllotment/AddStockAllotment Error:-" + errorResponse.toString());

            // 401 replies are not logged. Other codes are saved as text; for example, a 503 is
            // stored as exception "503".
            if (networkResponse.statusCode != 401) {
                final LogModel logObj = new LogModel();
                logObj.logFor = "Android - Godown Keeper";
                logObj.logClass = "GodownStockAllotmentActivity";
                logObj.logMethod = "GetError - onErrorResponse()";
                logObj.staffRefNo = SessionManager.getUserId();
                logObj.distributorId = SessionManager.getDistributorId();
                logObj.logData = "";
                logObj.dateTime = NetworkUtils.getCurrentDateTime();
                final int networkResponseCode = networkResponse.statusCode;
                logObj.exception = String.valueOf(networkResponseCode);
                logObj.logId = "0";
                activity.secondaryDbHelper.saveLog(logObj);
            }
        } else {
            System.out.println("https://api.example/deliveryapi/StockAllotment/AddStockAllotment Network response is null");
        }

        // A reply with a status code picks its alert by that code. No reply at all always gets the
        // generic check-network alert, even for a timeout.
        if (networkResponse != null) {

            System.out.println("https://api.example/deliveryapi/StockAllotment/AddStockAllotment Error:-" + errorResponse.toString());

            AlertDialog.Builder alert;
            if (networkResponse.statusCode == 401) {
                alert = new AlertDialog.Builder(activity.activity);
                alert.setTitle("Session expired");
                alert.setMessage("Please refresh your session");
                alert.setIcon(R.drawable.alert_circle_48);
                alert.setCancelable(false);
                // Session expiry gets AllotmentErrorDialogListener code 0 on OK.
                alert.setPositiveButton("OK", new AllotmentErrorDialogListener(this, 0));
                alert.show();
            } else {
                // Timeout and no-connection errors that still carry a status code get the retry
                // alert, dismissed by code 1. Every other code gets the generic alert.
                if ((errorResponse instanceof TimeoutError) || (errorResponse instanceof NoConnectionError)) {
                    alert = new AlertDialog.Builder(activity.activity);
                    alert.setTitle(R.string.request_time_out);
                    alert.setMessage(R.string.please_try_again);
                    alert.setIcon(R.drawable.alert_circle_48);
                    alert.setCancelable(false);
                    alert.setPositiveButton("OK", new AllotmentErrorDialogListener(this, 1));
                    alert.show();
                } else {
                    activity.showAlert(R.string.please_check_network, R.string.something_went_wrong, false);
                }
            }
        } else {
            System.out.println("https://api.example/deliveryapi/StockAllotment/AddStockAllotment Network response is null");
            activity.showAlert(R.string.please_check_network, R.string.something_went_wrong, false);
        }
    }
}

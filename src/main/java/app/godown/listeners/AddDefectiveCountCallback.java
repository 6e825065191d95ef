/*
 * Handles the server reply to a defective-count submission, both a parsed JSON reply and a Volley
 * error, and updates the owning activity's UI from it. The reply paths and the error path
 * re-enable the submit button and dismiss the progress dialog that the submit step opened, then
 * show a dialog chosen by outcome. JSON parse failures and HTTP error statuses other than 401 are
 * also saved as LogModel rows through the activity's dbHelper.
 */
package app.godown.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.AddDefectiveCountActivity;

import app.model.LogModel;
import network.NetworkUtils;
import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddDefectiveCountCallback implements Response.Listener, Response.ErrorListener {

    public final AddDefectiveCountActivity activity;


    /**
     * The int is ignored and this only delegates, so instances built with 0 and with 1 behave
     * alike.
     */
    public AddDefectiveCountCallback(AddDefectiveCountActivity owner, final int dummy) {
        this(owner);
    }

    public AddDefectiveCountCallback(AddDefectiveCountActivity owner) {
        activity = owner;
    }

    @Override
    public final void onResponse(Object response) {

        // The cast requires a JSONObject response; any other type throws ClassCastException here.
        JSONObject jsonObject = (JSONObject) response;

        AddDefectiveCountActivity owner = activity;

        try {
            System.out.println("https://service.example/api/StockTransfer/AddDefectiveItemDetails" + " Response:-" + jsonObject.toString());

            // Status is compared case-insensitively, so "SUCCESS" also counts; a missing Status
            // key throws JSONException and goes to the catch block.
            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                owner.submitButton.setEnabled(true);

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(owner.activityContext);
                alertBuilder.setTitle(R.string.successfull);
                alertBuilder.setMessage(R.string.defective_count_added_successfullly);
                alertBuilder.setIcon(R.drawable.alert_success);
                alertBuilder.setCancelable(false);
                // Action 1 makes OK finish the activity, so the screen closes only after the user
                // acknowledges success; the dialog is not cancelable, so there is no other way out
                // of it.
                alertBuilder.setPositiveButton("OK", new AddDefectiveCountDialogListener(owner, 1));
                alertBuilder.show();
            } else {
                owner.submitButton.setEnabled(true);

                AddDefectiveCountActivity.showAlert(owner, R.string.please_try_again, R.string.something_went_wrong, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // Re-enabled here too, so a malformed reply still lets the user submit again.
            owner.submitButton.setEnabled(true);

            LogModel logModel = new LogModel();
            logModel.logFor = "Android - Godown Keeper";
            logModel.logClass = "AddDefectiveCountActivity.GetResponse";
            logModel.logMethod = "Response databaseAdapter";
            logModel.staffRefNo = owner.appHelper.getStaffRefNo();
            logModel.distributorId = owner.appHelper.getDistributorId();
            logModel.logData = e.toString();
            logModel.dateTime = NetworkUtils.getCurrentDateTime();
            logModel.exception = "" + e.toString();
            owner.dbHelper.saveLog(logModel);
        }

        // Dismiss progress dialog after processing the response
        owner.progressDialog.dismiss();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        AddDefectiveCountActivity owner = activity;

        // Dismiss progress dialog
        owner.progressDialog.dismiss();
        // Both are reset before any branching, so each error case leaves the screen ready for
        // another submit.
        owner.submitButton.setEnabled(true);

        NetworkResponse networkResponse = error.networkResponse;

        // networkResponse is null when no HTTP reply was received, so only errors that carry a
        // status code are logged here.
        if (networkResponse != null) {

            System.out.println("https://service.example/api/StockTransfer/AddDefectiveItemDetails" + " Error:-" + error.toString());

            // A 401 is not saved to the log table; it gets the session-expired dialog below
            // instead.
            if (networkResponse.statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.logFor = "Android - Godown Keeper";
                logModel.logClass = "AddDefectiveCountActivity.GetResponse";
                logModel.logMethod = "Response databaseAdapter";
                logModel.staffRefNo = owner.appHelper.getStaffRefNo();
                logModel.distributorId = owner.appHelper.getDistributorId();
                logModel.logData = "" + networkResponse.statusCode;
                logModel.dateTime = NetworkUtils.getCurrentDateTime();
                logModel.exception = "" + networkResponse.statusCode;
                owner.dbHelper.saveLog(logModel);
            }
        } else {
            System.out.println("https://service.example/api/Login/SendOTPSMS/" + " Network response is null");
        }

        //Here we are handling HTTP errors
        if (networkResponse != null || error instanceof TimeoutError || error instanceof NoConnectionError) {

            System.out.println("https://service.example/api/Login/SendOTPSMS/" + " Error = " + (networkResponse != null ? networkResponse.statusCode : error.toString()));

            AlertDialog.Builder alertBuilder;

            // 401 is checked first, so a 401 reply gets the session dialog, while other statuses
            // such as 500 fall through to the generic alert in the last branch.
            if (networkResponse != null && networkResponse.statusCode == 401) {
                alertBuilder = new AlertDialog.Builder(owner.activityContext);
                alertBuilder.setTitle("Session expired");
                alertBuilder.setMessage("Please refresh your session");
                alertBuilder.setIcon(R.drawable.alert_circle_48);
                alertBuilder.setCancelable(false);
                // Action 0 passes the activity context to SessionRefresher(14).refresh; action 1 below only
                // dismisses.
                alertBuilder.setPositiveButton("OK", new AddDefectiveCountErrorDialogListener(this, 0));
                alertBuilder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                alertBuilder = new AlertDialog.Builder(owner.activityContext);
                alertBuilder.setTitle("Request time out / Network issue.");
                alertBuilder.setMessage("Please try again.");
                alertBuilder.setIcon(R.drawable.alert_circle_48);
                alertBuilder.setCancelable(false);
                // Action 1 only dismisses, leaving the user on the form with the button already
                // enabled to retry.
                alertBuilder.setPositiveButton("OK", new AddDefectiveCountErrorDialogListener(this, 1));
                alertBuilder.show();
            } else {
                AddDefectiveCountActivity.showAlert(owner, R.string.please_check_network, R.string.something_went_wrong, false);
            }
        } else {
            // Errors with no reply that are neither a timeout nor a missing connection show no
            // dialog; only the button and progress-dialog reset above applies.
            System.out.println("https://service.example/api/Login/SendOTPSMS/" + " Network response is null");
        }
    }
}

package handlers;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;
import com.quateto.gsa2.R;

import app.delivery.listeners.LocationSettingsListener;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

/**
 * The allotted-orders screen's error answer of its requests (kind 4: GetPendingOrderList). It
 * closes the spinner, shows a message by failure kind and logs the error.
 */
public final class ErrorListener implements Response.ErrorListener {
    public final DelBoyAllottedOrdersActivity activity;
    public final ProgressDialog dialog;
    public final int kind;

    public ErrorListener(DelBoyAllottedOrdersActivity activity, ProgressDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 401) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Session expired");
            builder.setMessage("Please refresh your session");
            builder.setIcon(R.drawable.alert_circle_48);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new LocationSettingsListener(activity, 1));
            builder.show();
        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Request time out / Network issue.");
            builder.setMessage("Please try again.");
            builder.setIcon(R.drawable.alert_circle_48);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new LocationSettingsListener(activity, 1));
            builder.show();
        } else {
            activity.showAlertDialog("Please check your network connection and try again", "Something went wrong!");
        }
        LogModel logModel = new LogModel();
        logModel.logFor = "Android-DeliveryBoy";
        logModel.logClass = "Delivery Boy Allotted Orders Activity";
        logModel.logMethod = "Get Error";
        logModel.staffRefNo = activity.staffRefNo;
        logModel.logData = activity.distributorId;
        logModel.exception = error.toString();
        logModel.dateTime = SdkUtils.currentTimestamp();
        activity.appDb.saveLog(logModel);
    }
}

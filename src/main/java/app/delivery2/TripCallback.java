/*
 * Receives the Volley reply or error for a trip request started from TripOrdersAdapter, with a
 * mode fixed at construction. Errors are handled alike in every mode, with two differences: the
 * retry dialog gets code 2 in mode 0 and 3 otherwise, and only the non-zero modes save an error
 * log. Replies in mode 2 update the trip's stored dates, and any other mode just shows a "Trip
 * Start" toast. Each path closes the adapter's loading dialog.
 */
package app.delivery2;

import app.delivery3.BackClickListener;
import android.content.Context;
import android.widget.Toast;

import app.model.LogModel;
import app.sdk.core.SdkUtils;
import com.quateto.gsa2.R;

import java.io.PrintStream;

import org.json.JSONObject;

public final class TripCallback implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final int mode;
    public final TripOrdersAdapter owner;

    public TripCallback(TripOrdersAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // For example, a mode 2 request that times out with no response falls to the default
        // branch and opens the retry dialog with code 3, and nothing is logged.
        switch (mode) {
            case 0:
                owner.loadingDialog.dismiss();
                // A null error.networkResponse means no response came back: a log line is printed,
                // and a time-out or lost connection shows the retry dialog.
                if (error.networkResponse != null) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    builder.append(" Error = ");
                    // printBuilderInt receives the builder, the status code and System.out, and
                    // prints the error line.
                    SdkUtils.printBuilderInt(builder, error.networkResponse.statusCode, out);
                    int statusCode = error.networkResponse.statusCode;
                    Context context = owner.context;
                    // A 401 takes precedence: the session-expired dialog appears even if the error
                    // is also a time-out, and its OK button has no action.
                    if (statusCode == 401) {
                        androidx.appcompat.app.AlertDialog.Builder sessionDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                        sessionDialog.setTitle("Session expired");
                        sessionDialog.setMessage("Please refresh your session");
                        sessionDialog.setIcon(R.drawable.alert_circle_48);
                        sessionDialog.setCancelable(false);
                        sessionDialog.setPositiveButton("OK", null);
                        sessionDialog.show();
                    } else if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        showRetryDialog(2);
                    }
                } else {
                    System.out.println(" Network response is null");
                    if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        showRetryDialog(2);
                    }
                }
                break;
            default:
                owner.loadingDialog.dismiss();
                // Unlike mode 0, an error with an HTTP response is saved here through
                // errorReporter, with the status code as its text, 401 included.
                if (error.networkResponse != null) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    builder.append(" Error = ");
                    SdkUtils.printBuilderInt(builder, error.networkResponse.statusCode, out);
                    Context context = owner.context;
                    int statusCode = error.networkResponse.statusCode;
                    if (statusCode == 401) {
                        androidx.appcompat.app.AlertDialog.Builder sessionDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                        sessionDialog.setTitle("Session expired");
                        sessionDialog.setMessage("Please refresh your session");
                        sessionDialog.setIcon(R.drawable.alert_circle_48);
                        sessionDialog.setCancelable(false);
                        sessionDialog.setPositiveButton("OK", null);
                        sessionDialog.show();
                    } else if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        showRetryDialog(3);
                    }

                    LogModel log = new LogModel();
                    log.logFor = "Android-DeliveryBoy";
                    log.logClass = "Delivery Boy Allotted Orders Adapter";
                    log.logMethod = "serviceNextTripStart";
                    log.exception = String.valueOf(statusCode);
                    log.dateTime = SdkUtils.currentTimestamp();
                    owner.errorReporter.saveLog(log);
                } else {
                    System.out.println(" Network response is null");
                    if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        showRetryDialog(3);
                    }
                }
                break;
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Both branches make the same call, and the mode is read again in handleResponse. A reply
        // that is not a JSONObject fails the cast.
        switch (mode) {
            case 2:
                handleResponse((JSONObject) response);
                break;
            default:
                handleResponse((JSONObject) response);
                break;
        }
    }

    public final void handleResponse(JSONObject response) {
        switch (mode) {
            case 2:
                // Mode 2 writes the trip date for tripId with an empty second value. Any failure,
                // including one from the two count queries, is saved under the label
                // TripEndResponse and does not reach Volley.
                owner.loadingDialog.dismiss();
                try {
                    owner.tripDb.updateTripDates(owner.tripId, "", owner.tripDateTime);
                    owner.tripDb.countPendingOrdersForTrip(owner.tripId);
                    owner.tripDb.countDeliveredOrders(owner.tripId);
                } catch (Exception e) {
                    LogModel logModel = SdkUtils.reportException(e);
                    logModel.logFor = "Android-DeliveryBoy";
                    logModel.logClass = "Delivery Boy Allotted Orders Adapter";
                    logModel.logMethod = "TripEndResponse";
                    logModel.exception = e.toString();
                    logModel.dateTime = SdkUtils.currentTimestamp();
                    owner.errorReporter.saveLog(logModel);
                }
                break;
            default:
                Toast.makeText(owner.context, "Trip Start", Toast.LENGTH_SHORT).show();
                owner.loadingDialog.dismiss();
                break;
        }
    }

    /**
     * back is passed unchanged to BackClickListener together with this callback: 2 comes from mode
     * 0 errors and 3 from all others. The dialog closes only through OK.
     */
    private void showRetryDialog(int back) {
        androidx.appcompat.app.AlertDialog.Builder retryDialog = new androidx.appcompat.app.AlertDialog.Builder(owner.context);
        retryDialog.setTitle("Request time out / Network issue.");
        retryDialog.setMessage("Please try again.");
        retryDialog.setIcon(R.drawable.alert_circle_48);
        retryDialog.setCancelable(false);
        retryDialog.setPositiveButton("OK", new BackClickListener(back, this));
        retryDialog.show();
    }
}

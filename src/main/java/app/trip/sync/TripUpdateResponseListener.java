/*
 * Receives the outcome of a trip-details update sent by TripManager.updateTripDetails in mode 0.
 * Success marks trip.tripRef Completed in the local database. Failures may show a session or retry
 * alert on trip.context, and every failure prints a log line.
 */
package app.trip.sync;

import com.quateto.gsa2.R;

import app.delivery3.BackClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;

import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

public final class TripUpdateResponseListener implements Response.Listener, Response.ErrorListener {

    /**
     * Supplies the context for alerts, plus the local database and tripRef used on success.
     */
    public final TripManager trip;

    public TripUpdateResponseListener(TripManager trip) {
        this.trip = trip;
    }

    @Override
    public void onResponse(Object response) {
        // The body is ignored. An error from updateTripStatus is printed and leaves the local
        // status as it was.
        JSONObject json = (JSONObject) response;
        try {
            trip.localDb.updateTripStatus(trip.tripRef, "Completed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Timeout and no-connection alerts appear whether or not a network response exists.
        // Without one, a log line is also written.
        if (error.networkResponse != null) {
            // With a response, the status code is printed after any alert. Example: a 500 reply
            // prints Error = 500 and shows nothing.
            if (error.networkResponse.statusCode == 401) {
                // A 401 shows an alert that cannot be cancelled; OK closes it.
                AlertDialog.Builder alert = new AlertDialog.Builder(trip.context);
                alert.setTitle("Session expired");
                alert.setMessage("Please refresh your session");
                alert.setIcon(R.drawable.alert_circle_48);
                alert.setCancelable(false);
                alert.setPositiveButton("OK", null);
                alert.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showTimeoutDialog();
            }
            System.out.println("https://app-server.example/api/Login/SendOTPSMS/ Error = " + error.networkResponse.statusCode);
        } else {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showTimeoutDialog();
            }
            System.out.println("https://app-server.example/api/Login/SendOTPSMS/ Network response is null");
        }
    }

    /**
     * Shared by both branches above. OK goes to a BackClickListener built with type 5 and this
     * listener, and the dialog cannot be cancelled.
     */
    private void showTimeoutDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(trip.context);
        alert.setTitle("Request time out / Network issue.");
        alert.setMessage("Please try again.");
        alert.setIcon(R.drawable.alert_circle_48);
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new BackClickListener(5, this));
        alert.show();
    }
}

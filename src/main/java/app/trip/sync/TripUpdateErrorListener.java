/*
 * Receives the outcome of a trip-details update sent by TripManager.updateTripDetails outside mode
 * 0. Success marks trip.tripRef Completed in the local database. Failures may show an alert on
 * trip.context, chosen from the HTTP status and the Volley error type.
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

/**
 * Implements both Volley callbacks, so one instance serves as the success and the error listener.
 */
public final class TripUpdateErrorListener implements Response.Listener, Response.ErrorListener {

    /**
     * Supplies the context for alerts, plus the local database and tripRef used on success.
     */
    public final TripManager trip;

    public TripUpdateErrorListener(TripManager trip) {
        this.trip = trip;
    }

    @Override
    public void onResponse(Object response) {
        // Only the trip reference matters; the reply body is not read. A failing update is printed
        // and the status stays unchanged.
        JSONObject json = (JSONObject) response;
        try {
            trip.localDb.updateTripStatus(trip.tripRef, "Completed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A timeout or lost connection shows the retry alert; other failures without a network
        // response only log the null line.
        if (error.networkResponse != null || error instanceof TimeoutError || error instanceof NoConnectionError) {
            // Example: a 500 reply prints its status and shows no alert, since it is neither 401
            // nor a timeout or connection error.
            if (error.networkResponse != null)
                System.out.println("https://app-server.example/api/Login/SendOTPSMS/ Error = " + error.networkResponse.statusCode);
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                // The 401 alert cannot be cancelled; OK closes it.
                AlertDialog.Builder alert = new AlertDialog.Builder(trip.context);
                alert.setTitle("Session expired");
                alert.setMessage("Please refresh your session");
                alert.setIcon(R.drawable.alert_circle_48);
                alert.setCancelable(false);
                alert.setPositiveButton("OK", null);
                alert.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder alert = new AlertDialog.Builder(trip.context);
                alert.setTitle("Request time out / Network issue.");
                alert.setMessage("Please try again.");
                alert.setIcon(R.drawable.alert_circle_48);
                alert.setCancelable(false);
                // The retry alert's OK goes to a BackClickListener built with type 6 and this
                // listener.
                alert.setPositiveButton("OK", new BackClickListener(6, this));
                alert.show();
            }
        } else {
            System.out.println("https://app-server.example/api/Login/SendOTPSMS/ Network response is null");
        }
    }
}

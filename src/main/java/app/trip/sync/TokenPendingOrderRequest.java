/*
 * POST request whose Authorization header carries a bearer token chosen by mode. Mode 0 reads it
 * through SessionManager's static getToken after building a SessionManager on trip.context. Mode 1
 * reads it from trip.staffSession, and any other mode reads trip.staffSession and also prints the
 * header names.
 */
package app.trip.sync;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.Response;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

import session.SessionManager;

public final class TokenPendingOrderRequest extends JsonObjectRequest {

    // Selects how the authorization header is built and whether it is logged.
    public final int mode;
    
    public final TripManager trip;

    public TokenPendingOrderRequest(TripManager trip, String url, JSONObject body, Response.Listener responseListener, Response.ErrorListener errorListener, int mode) {
        // Method 1 is Volley's POST; the JSON body is sent as the request payload.
        super(1, url, body, responseListener, errorListener);
        this.mode = mode;
        this.trip = trip;
    }

    @Override
    public Map getHeaders() {
        // Each call builds a new map holding only the Authorization header.
        switch (mode) {
            case 0: {
                Map headers = new HashMap<>();
                new SessionManager(trip.context);
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                return headers;
            }
            case 1: {
                Map headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + trip.staffSession.getToken());
                return headers;
            }
            default: {
                Map params = new HashMap<>();
                params.put("Authorization", "Bearer " + trip.staffSession.getToken());
                // Only the header names are logged so the token stays out of the output.
                System.out.println("###@ PendingOrder " + params.keySet());
                return params;
            }
        }
    }
}

package app.trip.sync;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.Response;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * JSON request that sends the token from trip's staff session as a bearer header.
 */
public final class PendingOrderRequest extends JsonObjectRequest {

    // Mode 0 sends the token silently, other modes also log the header names.
    public final int mode;
    
    public final TripManager trip;

    public PendingOrderRequest(TripManager trip, String url, JSONObject body, Response.Listener responseListener, Response.ErrorListener errorListener, int mode) {
        super(1, url, body, responseListener, errorListener);
        this.mode = mode;
        this.trip = trip;
    }

    @Override
    public Map getHeaders() {
        switch (mode) {
            case 0: {
                Map headers = new HashMap<>();
                // The token is read from trip.staffSession each time headers are built.
                headers.put("Authorization", "Bearer " + trip.staffSession.getToken());
                return headers;
            }
            // TripManager uses mode 1 here for the pending order list and mode 0 for trip updates.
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

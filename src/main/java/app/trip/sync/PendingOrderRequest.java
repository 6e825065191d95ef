package app.trip.sync;

import java.util.HashMap;
import java.util.Map;

import network.ErrorListener;
import network.ResponseListener;

import org.json.JSONObject;

import requests.JsonRequest;

/**
 * JSON request that sends the token from trip's staff session as a bearer header.
 */
public final class PendingOrderRequest extends JsonRequest {

    // Mode 0 sends the token silently, other modes also log the header names.
    public final int mode;
    
    public final TripManager trip;

    public PendingOrderRequest(TripManager trip, String url, JSONObject body, ErrorListener errorListener, ResponseListener responseListener, int mode) {
        super(1, url, body, errorListener, responseListener);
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

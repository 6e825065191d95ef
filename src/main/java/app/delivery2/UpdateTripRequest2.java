/*
 * Posts trip details as JSON to a fixed UpdateTripDetails endpoint through Volley, using the two
 * callbacks the caller supplies. When Volley asks for headers, it adds a bearer token, and the
 * variant picks how that token is fetched.
 */
package app.delivery2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

import session.SessionManager;
import logging.ErrorLogger;

/**
 * A POST, sent to a fixed URL with the given JSON as the body.
 */
public final class UpdateTripRequest2 extends JsonObjectRequest {
    // selects how the bearer authorization header is built
    public final int variant;
    public final TripOrdersAdapter owner;

    /**
     * kind 2 and every other kind store the same owner; kind only matters in getHeaders.
     */
    public UpdateTripRequest2(TripOrdersAdapter tripOrdersAdapter, JSONObject jSONObject, TripCallback listener, TripCallback errorListener, int kind) {
        super(Method.POST, "https://orders.example/api/Order/UpdateTripDetails/", jSONObject, listener, errorListener);
        this.variant = kind;
        switch (kind) {
            case 2:
                this.owner = tripOrdersAdapter;
                return;
            default:
                this.owner = tripOrdersAdapter;
                return;
        }
    }

    @Override
    public final Map getHeaders() {
        int kind = this.variant;
        TripOrdersAdapter tripOrdersAdapter = this.owner;
        switch (kind) {
            case 0:
                HashMap headers = new HashMap();
                new SessionManager(tripOrdersAdapter.context);
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                return headers;
            default:
                HashMap authHeaders = new HashMap();
                ErrorLogger.putBearerHeader(tripOrdersAdapter.session, new StringBuilder("Bearer "), authHeaders, "Authorization");
                return authHeaders;
        }
    }
}

/*
 * Volley POST request to the trip-details update endpoint that carries the given JSON object and
 * reports to the two supplied listeners. Its headers come from the owning adapter's session
 * helper.
 */
package app.delivery2;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import logging.ErrorLogger;

public final class UpdateTripDetailsRequest extends JsonObjectRequest {

    public final AllottedOrdersAdapter owner;

    public final int action;

    public UpdateTripDetailsRequest(AllottedOrdersAdapter adapter, JSONObject object, com.android.volley.Response.Listener callback1, com.android.volley.Response.ErrorListener callback2, int i) {
        // The JSON object is sent as the body.
        super(Method.POST, "https://api.example/smartdeliveryapi/Order/UpdateTripDetails/", object, callback1, callback2);
        this.action = i;
        this.owner = adapter;
    }

    // Sends the stored session token as a bearer authorization header
    @Override
    public final Map getHeaders() {
        // The action code does not change the result. Each branch builds a fresh map holding only
        // the Authorization entry, which ErrorLogger.putBearerHeader fills from the "Bearer "
        // prefix and the session helper.
        switch (action) {
            case 0:
                HashMap params = new HashMap();
                StringBuilder builder = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(owner.sessionHelper, builder, params, "Authorization");
                return params;
            default:
                HashMap params2 = new HashMap();
                StringBuilder builder2 = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(owner.sessionHelper, builder2, params2, "Authorization");
                return params2;
        }
    }

}

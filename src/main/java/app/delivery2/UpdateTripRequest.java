/*
 * Volley JSON POST to a fixed trip-update endpoint. Each call to getHeaders builds a new header
 * map whose Authorization value is "Bearer " plus what ErrorLogger.putBearerHeader appends from
 * the adapter's sessionHelper. The same callback type serves as both the success and the error
 * listener.
 */
package app.delivery2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import logging.ErrorLogger;

public final class UpdateTripRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public final int variant;
    public final AllottedOrdersAdapter session;

    public UpdateTripRequest(final AllottedOrdersAdapter tripUpdateHandler, final JSONObject jSONObject, final HelperOrderCallback listener, final HelperOrderCallback errorListener, final int i) {
        super(Method.POST, "https://service.example/api/Order/UpdateTripDetails/", jSONObject, listener, errorListener);
        variant = i;
        session = tripUpdateHandler;
    }

    /**
     * Both branches of the variant check build identical headers, so the variant value does not
     * change the result.
     */
    @Override
    public final Map getHeaders() {
        if(this.variant == 0 ){
            final HashMap headers_param = new HashMap();
            final StringBuilder secondbuilder = new StringBuilder("Bearer ");
            ErrorLogger.putBearerHeader(session.sessionHelper, secondbuilder, headers_param, "Authorization");

            return headers_param;
        }
        final HashMap headers_param = new HashMap();
        final StringBuilder builder = new StringBuilder("Bearer ");
        ErrorLogger.putBearerHeader(session.sessionHelper, builder, headers_param, "Authorization");
        return headers_param;
    }
}

/*
 * Wraps a Volley POST that sends a JSON body to the given URL and adds an Authorization header
 * picked by authMode. Both success and error go to BreakdownResponseHandler instances. Mode 0
 * builds the header from the activity's staffName field. Every other mode hands a "Bearer "
 * builder, the header map and the header name to ErrorLogger.putBearerHeader along with the
 * activity's session.
 */
package app.delivery.listeners;

import logging.ErrorLogger;

import com.lansabex.activity.delivery_boy.DelBoyBreakDownActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

public final class BreakdownRequest extends JsonObjectRequest {
    /**
     * Picks the header source in getHeaders and is fixed at construction; only 0 is treated
     * specially.
     */
    public final int authMode;
    public final DelBoyBreakDownActivity activity;

    public BreakdownRequest(DelBoyBreakDownActivity activity, String url, JSONObject requestBody, BreakdownResponseHandler successListener, BreakdownResponseHandler errorListener, int authMode) {
        super(Method.POST, url, requestBody, successListener, errorListener);
        this.authMode = authMode;
        this.activity = activity;
    }

    // Request headers: a bearer token taken from the activity or from its session
    @Override
    public final Map getHeaders() {
        switch (authMode) {
            case 0: {
                HashMap headers = new HashMap();
                headers.put("Authorization", "Bearer " + activity.staffName);
                return headers;
            }
            // Case 1 and the default branch run the same steps, so any value other than 0 takes
            // the session route.
            case 1: {
                HashMap headers = new HashMap();
                StringBuilder builder = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(activity.session, builder, headers, "Authorization");
                return headers;
            }
            default: {
                HashMap headers = new HashMap();
                StringBuilder builder = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(activity.session, builder, headers, "Authorization");
                return headers;
            }
        }
    }
}

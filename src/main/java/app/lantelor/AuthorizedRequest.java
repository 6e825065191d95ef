/*
 * Builds a Volley POST request with a JSON body whose success and error callbacks are
 * DashboardResponseListener instances, and whose headers are assembled from the dashboard
 * fragment's session whenever Volley asks for them. The type value only chooses a getHeaders
 * branch.
 */
package app.lantelor;

import com.android.volley.Request;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// POST JSON request that sends the session's bearer token.
public final class AuthorizedRequest extends com.android.volley.toolbox.JsonObjectRequest {

    /**
     * Selects the getHeaders branch: cases 0, 1 and the default all build the same Authorization
     * header, and only the default branch also prints the header keys.
     */
    public final int type;

    public final DeliveryBoyDashboardFragment fragment;

    public AuthorizedRequest(DeliveryBoyDashboardFragment deliveryBoyDashboardFragment, String url, JSONObject jsonObject, DashboardResponseListener listener, DashboardResponseListener errorListener, int type) {
        super(Request.Method.POST, url, jsonObject, listener, errorListener);
        this.type = type;
        this.fragment = deliveryBoyDashboardFragment;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The fragment is read here because its session is what supplies the token for every
        // branch below.
        DeliveryBoyDashboardFragment deliveryBoyDashboardFragment = this.fragment;
        switch (this.type) {
            case 0:
                HashMap headers = new HashMap();
                // A fresh map, a "Bearer " prefix builder, the session and the header name
                // "Authorization" are handed to ErrorLogger.putBearerHeader, and that same map is
                // returned as the request headers.
                ErrorLogger.putBearerHeader(deliveryBoyDashboardFragment.session, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            case 1:
                HashMap headers2 = new HashMap();
                ErrorLogger.putBearerHeader(deliveryBoyDashboardFragment.session, new StringBuilder("Bearer "), headers2, "Authorization");
                return headers2;
            default:
                HashMap headers3 = new HashMap();
                ErrorLogger.putBearerHeader(deliveryBoyDashboardFragment.session, new StringBuilder("Bearer "), headers3, "Authorization");
                System.out.println("###@ PendingOrder " + headers3.keySet());
                return headers3;
        }
    }
}

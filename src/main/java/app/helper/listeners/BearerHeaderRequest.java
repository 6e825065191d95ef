/*
 * Builds a Volley JSON request that is always sent as POST and adds an Authorization header each
 * time headers are requested. The header map is filled by ErrorLogger.putBearerHeader from the
 * activity's sm and a builder that already holds "Bearer ". The same OrderResponseHandler type is
 * passed as both the success and the error listener.
 */
package app.helper.listeners;

import com.lansabex.activity.helper.HelperDashboardActivity;

import logging.ErrorLogger;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BearerHeaderRequest extends JsonObjectRequest {
    public final int variant;
    public final HelperDashboardActivity activity;

    public BearerHeaderRequest(HelperDashboardActivity sdsHelperDashboard, String url, JSONObject jsRequest, OrderResponseHandler l, OrderResponseHandler e, int variant) {
        super(Request.Method.POST, url, jsRequest, l, e);
        this.variant = variant;
        this.activity = sdsHelperDashboard;
    }

    @Override
    public Map<String, String> getHeaders() {

        // Every variant builds a fresh map the same way. Variants 0 and 1 also print the map's
        // keys, so any other value, such as 2, gives the same headers without printing.
        switch (variant) {
            case 0:
            {   HashMap<String, String> map = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(activity.sm, builder, map, "Authorization");
                System.out.println("### map " + map.keySet());

                return map;
            }
            case 1:
            {
                HashMap<String, String> map = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(activity.sm, builder, map, "Authorization");
                System.out.println("####@ map " + map.keySet());
                return map;
            }
            default:
            {
                HashMap<String, String> map = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                ErrorLogger.putBearerHeader(activity.sm, builder, map, "Authorization");
                return map;
            }
        }

    }

}

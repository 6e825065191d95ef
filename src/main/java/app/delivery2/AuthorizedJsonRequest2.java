package app.delivery2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Volley JSON request that sends a bearer token header. mode only controls whether header names
 * are logged.
 */
public final class AuthorizedJsonRequest2 extends JsonObjectRequest {
    public final int mode;
    public final String token;

    public AuthorizedJsonRequest2(String url, JSONObject jsonBody, HelperAssignListener helperAssignerListener, HelperAssignListener helperAssignerListener2, String token, int mode) {
        // The same listener type serves as both the success and
        // the error listener.
        super(Method.POST, url, jsonBody, helperAssignerListener, helperAssignerListener2);
        this.mode = mode;
        this.token = token;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> hashMap;
        // Headers are rebuilt on every call, and both modes send the same Authorization header. A
        // null token becomes "Bearer null".
        switch (this.mode) {
            case 0:
                hashMap = new HashMap<>();
                hashMap.put("Authorization", "Bearer " + this.token);
                // only the header names are printed so the bearer token stays out of the log
                System.out.println("### @@ map = " + hashMap.keySet());
                break;
            default:
                hashMap = new HashMap<>();
                hashMap.put("Authorization", "Bearer " + this.token);
                break;
        }
        return hashMap;
    }
}

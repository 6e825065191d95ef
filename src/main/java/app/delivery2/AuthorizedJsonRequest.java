/*
 * Wraps a Volley JSON request so that each call carries a bearer token. The constructor fixes the
 * method to POST and passes both listeners on to the base request, and getHeaders builds the token
 * header each time Volley asks for headers.
 */
package app.delivery2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Sends a JSON body by POST with a bearer token header. The mode only decides whether the
 * header keys are printed to stdout.
 */
public final class AuthorizedJsonRequest extends JsonObjectRequest {
    public final int mode;
    public final String token;

    public AuthorizedJsonRequest(String url,
                                 JSONObject jsonObject,
                                 HelperOrderCallback response,
                                 HelperOrderCallback error,
                                 String token, int mode) {
        super(Method.POST, url, jsonObject, response, error);
        this.mode = mode;
        this.token = token;
    }

    /**
     * Both branches return a new map holding only the Authorization key. A token of abc gives the
     * value Bearer abc.
     */
    @Override
    public final Map getHeaders() {
        switch (mode) {
            case 0:
                Map headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                System.out.println("### @@ map = " + headers.keySet());
                return headers;
            default:
                headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                return headers;
        }
    }
}

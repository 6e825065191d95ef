/*
 * Builds a Volley POST request that sends a JSON object body and hands the parsed JSON reply to
 * the given listener or error listener. Each request carries a bearer token in an Authorization
 * header, which is added when Volley asks for headers while sending. The constructor stores the
 * variant and owner. getHeaders switches on the variant, but every case, default included, builds
 * the same header.
 */
package app.callbacks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class AuthorizedJsonRequest extends JsonObjectRequest {
    public final int variant;
    public final String token;
    public final Object owner;

    /**
     * The token is kept as given and turned into a header only when getHeaders runs, so the value
     * passed here is the one that is sent.
     */
    public AuthorizedJsonRequest(Object owner, String str, JSONObject object, Response.Listener listener, Response.ErrorListener listener2, String string, int variant) {
        super(Method.POST, str, object, listener, listener2);
        this.variant = variant;
        this.owner = owner;
        this.token = string;
    }

    @Override
    public final Map getHeaders() {
        // For token "abc" each branch returns a fresh one-entry map, Authorization = "Bearer abc".
        // A null token becomes "Bearer null" through string concatenation.
        switch (variant) {
            case 0: {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
            case 1: {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
            case 2: {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
            case 3: {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
            case 4: {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
            case 5: {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
            case 6: {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
            default: {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization","Bearer "+token);
                return headers;
            }
        }
    }
}

/*
 * Volley POST request that sends a JSON body with an Authorization header of "Bearer " plus the
 * token given at construction. The mode only decides whether getHeaders also prints the header
 * names to standard output: mode 0 prints, and any other value builds the same header silently.
 */
package app.delivery2;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AuthorizedRequest extends com.android.volley.toolbox.JsonObjectRequest {
    public final String token;
    public final int mode;

    public AuthorizedRequest(String url, JSONObject body, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String token, int mode) {
        super(Method.POST, url, body, listener, errorListener);
        this.mode = mode;
        this.token = token;
    }

    @Override
    public final Map getHeaders() {
        int mode = this.mode;
        String token = this.token;
        if (mode == 0) {
            HashMap headers = new HashMap();
            StringBuilder bearer = new StringBuilder();
            bearer.append("Bearer ");
            bearer.append(token);
            headers.put("Authorization", bearer.toString());
            PrintStream out = System.out;
            StringBuilder line = new StringBuilder();
            line.append("### @@ map = ");
            // Only header names are logged; the bearer token stays out of the log
            line.append(headers.keySet());
            out.println(line.toString());
            return headers;
        } else {
            HashMap headers = new HashMap();
            StringBuilder bearer = new StringBuilder();
            bearer.append("Bearer ");
            bearer.append(token);
            headers.put("Authorization", bearer.toString());
            return headers;
        }
    }
}

/*
 * A Volley listener pair that does nothing with a reply or an error.
 */
package app.offline.sync;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpResponseListener implements Response.ErrorListener, Response.Listener {

    // The argument is ignored.
    public NoOpResponseListener(int type) {
    }

    @Override
    public final void onResponse(Object o) {
        // The cast is the only effect: a reply that is not a JSONObject throws ClassCastException.
        JSONObject response = (JSONObject) o;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}

package app.offline.sync;

import org.json.JSONObject;

import p1.n_2;
import p1.o_2;
import p1.r_2;

/**
 * Discards both callbacks; b still throws if given a non-JSONObject.
 */
public final class NoOpResponseListener implements n_2, o_2 {

    // The argument is ignored.
    public NoOpResponseListener(int type) {
    }

    @Override
    public final void b(Object o) {
        JSONObject response = (JSONObject) o;
    }

    @Override
    public final void d(r_2 error) {
    }
}

package callbacks;

import android.os.Handler;

/** Stand-in for the card-reader service app's client library: the handler that its install steps report to. */
public final class CallbackHolder {
    public static Handler callback;

    private CallbackHolder() {
    }
}

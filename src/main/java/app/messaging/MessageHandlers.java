package app.messaging;

import android.os.Handler;

/**
 * Where the service-app installer's handler is registered; while none is, the installer dialog's
 * buttons only set the activity result.
 */
public final class MessageHandlers {
    public static Handler handler;

    private MessageHandlers() {
    }
}

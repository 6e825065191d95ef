package androidx.activity;

import com.fendania.api.EzeAPIActivity;

/**
 * Runnables of the payment device screen (the app's own, kept in this package by the shrinker).
 * Kind 13: a second after the service app's install or update returns, the pending request is sent
 * again.
 */
public final class RequestRetryRunnable implements Runnable {
    public final int kind;
    public final EzeAPIActivity activity;

    public RequestRetryRunnable(int kind, EzeAPIActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dispatchRequest(activity.action, activity.params);
    }
}

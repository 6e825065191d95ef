package androidx.activity;

import com.fendania.api.EzeAPIActivity;

/**
 * Runnables of the payment device screen (the app's own, kept in this package by the shrinker).
 * Kind 13: a second after the service app's install or update returns, the pending request is sent
 * again.
 */
public final class i_2 implements Runnable {
    public final int kind;
    public final Object owner;

    public i_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        EzeAPIActivity activity = (EzeAPIActivity) owner;
        activity.dispatchRequest(activity.action, activity.params);
    }
}

package app.widgets;

import android.app.Activity;

import v7.PaymentPresenter;
import v7.PaymentSession;
import v7.SessionAccess;

/**
 * Stand-in for the Fiserv card reader SDK's presenter (a device that can't be had): it attaches
 * the session to the activity's reader; no reader answers here, so no card result follows.
 */
public class ActivityPresenter implements PaymentPresenter {
    private final Activity activity;

    public ActivityPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachSession(PaymentSession session) {
        SessionAccess.attach(session);
    }
}

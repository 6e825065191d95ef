package app.helper.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

/**
 * Behaves the same as SessionExpiredListener: kind 0 calls refresh on a new SessionRefresher(14) with the owner's
 * activity, and any other kind does nothing.
 */
public final class TimeoutDialogListener implements DialogInterface.OnClickListener {

    public final OrderResponseHandler owner;
    public final int kind;

    public TimeoutDialogListener(OrderResponseHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (kind){
            case 0:{
                new SessionRefresher(14).refresh(owner.activity.activity);
                break;
            }
            default:
            {
                break;
            }

        }
    }

}

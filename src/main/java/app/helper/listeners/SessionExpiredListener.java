package app.helper.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

/**
 * On kind 0, calls refresh on a new SessionRefresher(14) with the owner's activity. Any other kind does nothing
 * beyond the dialog's own dismissal.
 */
public final class SessionExpiredListener implements DialogInterface.OnClickListener {
    public final OrderResponseHandler owner;
    public final int kind;

    public SessionExpiredListener(OrderResponseHandler owner, int kind) {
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

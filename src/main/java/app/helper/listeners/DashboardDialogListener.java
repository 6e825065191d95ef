package app.helper.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

/**
 * On kind 0, calls refresh on a new SessionRefresher(14) with the helper's context. Any other kind leaves only the
 * dialog's own dismissal.
 */
public final class DashboardDialogListener implements DialogInterface.OnClickListener {
    public final DeliveredOrderResponseHandler owner;
    public final int kind;

    public DashboardDialogListener(DeliveredOrderResponseHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (kind){
            case 0:{
                new SessionRefresher(14).refresh(owner.helper.context);

                break;
            }
            default:
            {
                break;
            }

        }
    }

}

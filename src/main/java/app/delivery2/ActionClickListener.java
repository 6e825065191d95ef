package app.delivery2;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

/**
 * Mode 0 passes owner.adapter.context to refresh of a new SessionRefresher and does not dismiss the
 * dialog here. Other modes only dismiss it.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final StockAcceptResponseHandler owner;

    public ActionClickListener(StockAcceptResponseHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                SessionRefresher messagingAction = new SessionRefresher(14);
                messagingAction.refresh(this.owner.adapter.context);
                break;
            default:
                dialogInterface.dismiss();
        }
    }
}

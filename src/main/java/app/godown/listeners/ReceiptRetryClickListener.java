package app.godown.listeners;

import android.content.DialogInterface;

/**
 * Handles the buttons of the add-receipt error dialogs. Mode 0 (session expired) runs SessionRefresher(14).refresh
 * with the activity context; any other mode only dismisses.
 */
public final class ReceiptRetryClickListener implements DialogInterface.OnClickListener {

    public final ItemReceiptCallback owner;
    public final int mode;

    public ReceiptRetryClickListener(final ItemReceiptCallback owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (mode) {
            case 0: {
                (new com.google.firebase.messaging.SessionRefresher(14)).refresh(this.owner.activity.context);
                return;
            } default: {
                dialog.dismiss();
                return;
            }
        }
    }
}

package app.godown.listeners;

import android.content.DialogInterface;

/**
 * Handles the buttons of the history error dialogs. Mode 0 runs SessionRefresher(14).refresh with
 * owner.activity.activity as context; any other mode only dismisses.
 */
public final class HistoryRetryClickListener implements DialogInterface.OnClickListener {

    public final ItemReceiptHistoryCallback owner;
    public final int mode;

    public HistoryRetryClickListener(final ItemReceiptHistoryCallback owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        switch (mode) {
            case 0: {
                (new com.google.firebase.messaging.SessionRefresher(14)).refresh(this.owner.activity.activity);
                return;
            } default: {
                dialog.dismiss();
                return;
            }
        }
    }
}

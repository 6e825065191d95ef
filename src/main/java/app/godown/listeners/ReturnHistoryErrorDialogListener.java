package app.godown.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

/**
 * Handles the buttons of ItemReturnHistoryCallback's error dialogs. Action 0 (session expired)
 * passes the activity to SessionRefresher(14).refresh; other values dismiss.
 */
public final class ReturnHistoryErrorDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ItemReturnHistoryCallback owner;

    public ReturnHistoryErrorDialogListener(final ItemReturnHistoryCallback owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (action) {
            case 0:
                new SessionRefresher(14).refresh(owner.activity.activity);
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}

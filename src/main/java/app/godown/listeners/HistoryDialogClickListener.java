/*
 * Handles a dialog button by the action passed at construction, keeping the ItemReturnCallback
 * only to reach owner.activity.activity, the value handed to SessionRefresher(14).refresh.
 */
package app.godown.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

public final class HistoryDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ItemReturnCallback owner;

    /**
     * Holds the callback rather than the activity, so the activity is looked up at click time.
     */
    public HistoryDialogClickListener(final ItemReturnCallback owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // Action 0 passes the owner's activity to SessionRefresher(14).refresh. Every other value only dismisses the
        // dialog.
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

/*
 * Handles the OK button of the lookup error dialogs built by ItemReturnCallback. Action 0, used by
 * the 401 session dialog, calls refresh on a SessionRefresher built with 14 and passes it the
 * callback activity's activity. Any other action only dismisses the dialog.
 */
package app.godown.listeners;

import android.content.DialogInterface;

public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ItemReturnCallback callback;

    public ErrorDialogClickListener(ItemReturnCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                new com.google.firebase.messaging.SessionRefresher(14).refresh(callback.activity.activity);
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

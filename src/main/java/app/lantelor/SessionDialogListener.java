/*
 * Handles the OK button of the dialogs LanteLorHandler shows: type 0 starts a session refresh on
 * the fragment's activity, and any other type dismisses the dialog.
 */
package app.lantelor;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

public final class SessionDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final LanteLorHandler handler;

    public SessionDialogListener(LanteLorHandler lanteLorHandler, int i) {
        this.type = i;
        this.handler = lanteLorHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Type 0 belongs to the session-expired dialog; any other type just closes the dialog
        switch (this.type) {
            case 0:
                // This branch returns without dismissing the dialog here.
                new SessionRefresher(14).refresh(this.handler.fragment.activity);
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

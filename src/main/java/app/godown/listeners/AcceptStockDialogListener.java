/*
 * Handles the OK button of the alert dialogs built by AcceptStockHistoryCallback. Depending on its
 * action code, it either starts a SessionRefresher on the history screen's context or just closes
 * the dialog.
 */
package app.godown.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

public final class AcceptStockDialogListener implements DialogInterface.OnClickListener {
    // 0 refreshes the session, any other value dismisses the dialog
    public final int action;
    public final AcceptStockHistoryCallback callback;

    public AcceptStockDialogListener(AcceptStockHistoryCallback paramAcceptStockResponseListener, int action) {
        this.action = action;
        this.callback = paramAcceptStockResponseListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                // Reaches the screen's context through the callback this listener was built with.
                new SessionRefresher(14).refresh(this.callback.activity.context);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}

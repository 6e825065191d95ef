/*
 * Handles the OK button of the alerts that AcceptStockResponseHandler shows, choosing the reaction
 * by the action code fixed at construction. Code 0 is used by the session-expired alert and passes
 * the handler's activity context to a SessionRefresher. Any other code only dismisses the dialog.
 */
package app.godown.listeners;

import android.content.DialogInterface;

public final class AcceptStockErrorDialogListener implements DialogInterface.OnClickListener {

    public final AcceptStockResponseHandler handler;
    public final int action;

    /*
     * constructor
     */
    public AcceptStockErrorDialogListener(final AcceptStockResponseHandler handler, final int action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {

            case 0:
                new com.google.firebase.messaging.SessionRefresher(14).refresh(handler.activity.activityContext);
                break;

            default:
                dialogInterface.dismiss();
                break;
        }
    }
}

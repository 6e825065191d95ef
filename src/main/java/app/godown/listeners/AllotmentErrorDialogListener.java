/*
 * Handles the OK button of the alerts that StockAllotmentResponseHandler shows, with the action
 * code set at construction. Code 0, the session-expired case, passes the handler's
 * activity.activity context to a SessionRefresher. Any other code dismisses the dialog.
 */
package app.godown.listeners;

import android.content.DialogInterface;

public final class AllotmentErrorDialogListener implements DialogInterface.OnClickListener {

    public final StockAllotmentResponseHandler handler;
    public final int action;

    /*
     * constructor
     */
    public AllotmentErrorDialogListener(final StockAllotmentResponseHandler handler, final int action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        switch (action) {

            case 0:
                new com.google.firebase.messaging.SessionRefresher(14).refresh(handler.activity.activity);
                break;

            default:
                dialogInterface.dismiss();
                break;
        }

    }
}

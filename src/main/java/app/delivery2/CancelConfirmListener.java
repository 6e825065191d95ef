/*
 * Handles the OK button of the two non-cancelable dialogs that StockAcceptResponseHandler shows
 * for a failed rejection request. Mode 0, the session-expired dialog, hands the adapter's context
 * to a session refresher. Any other mode closes the dialog.
 */
package app.delivery2;

import android.content.DialogInterface;

public final class CancelConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final StockAcceptResponseHandler owner;

    public CancelConfirmListener(StockAcceptResponseHandler stockAcceptResponseHandler, int mode) {
        this.mode = mode;
        this.owner = stockAcceptResponseHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                com.google.firebase.messaging.SessionRefresher sessionAction = new com.google.firebase.messaging.SessionRefresher(14);
                // The context comes from the handler's adapter, so the refresher works against the
                // screen that showed the list.
                GodownStockAcceptAdapter godownStockAcceptAdapter = this.owner.adapter;
                sessionAction.refresh(godownStockAcceptAdapter.context);
                break;
            default:
                // Mode 1 is the timeout or network dialog.
                dialogInterface.dismiss();
                break;
        }
    }
}

/*
 * OK handler for the two stock-transfer result dialogs: kind 0 from the success dialog and 1 from
 * the failure dialog both finish the activity reached through the stored StockTransferCallbacks.
 */
package app.delivery.listeners;

import android.content.DialogInterface;

public final class StockTransferDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final StockTransferCallbacks callbacks;

    public StockTransferDialogListener(StockTransferCallbacks callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = kind;
        StockTransferCallbacks callbacks = this.callbacks;
        // Either way the screen closes, so after a failed transfer the user leaves once
        // restoreStock has already run.
        switch (i) {
            case 0:
                callbacks.activity.finish();
                return;
            default:
                callbacks.activity.finish();
                return;
        }
    }
}

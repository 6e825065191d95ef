/*
 * Handles a dialog button on the stock transfer screen by an action type fixed per instance: 0
 * finishes the activity, 1 resets the filled count to "0" and closes the dialog, and any other
 * value only dismisses it.
 */
package app.delivery.listeners;

import android.content.DialogInterface;

import com.lansabex.activity.delivery_boy.DelBoyStockTransferActivity;

public final class StockTransferDialogListener2 implements DialogInterface.OnClickListener {
    public final int actionType;
    public final DelBoyStockTransferActivity activity;

    public StockTransferDialogListener2(DelBoyStockTransferActivity delBoyStockTransferActivity, final int i) {
        this.actionType = i;
        this.activity = delBoyStockTransferActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, final int i) {
        int actionType = this.actionType;
        DelBoyStockTransferActivity delBoyStockTransferActivity = this.activity;
        switch (actionType) {
            case 0:
                delBoyStockTransferActivity.finish();
                return;
            case 1:
                // The count is reset before dismiss, so the form already shows "0" when the dialog
                // closes.
                delBoyStockTransferActivity.filledTextView.setText("0");
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

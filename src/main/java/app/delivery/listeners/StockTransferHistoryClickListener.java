/*
 * Click handler for DelBoyStockTransferHistory selected by kind at construction: 0 finishes the
 * screen, 1 calls showDatePicker with 1, and any other value, including negative ones, calls it
 * with 2.
 */
package app.delivery.listeners;

import android.view.View;

import com.lansabex.activity.delivery_boy.DelBoyStockTransferHistory;

public final class StockTransferHistoryClickListener implements View.OnClickListener {
    public final int kind;
    public final DelBoyStockTransferHistory activity;

    public StockTransferHistoryClickListener(DelBoyStockTransferHistory activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        DelBoyStockTransferHistory activity = this.activity;
        // Same mapping as the accept-stock history listener, so both history screens handle their
        // buttons the same way.
        switch (i) {
            case 0:
                activity.finish();
                break;
            case 1:
                DelBoyStockTransferHistory.showDatePicker(activity, 1);
                break;
            default:
                DelBoyStockTransferHistory.showDatePicker(activity, 2);
                break;
        }
    }
}

/*
 * Click handler for DelBoyAcceptStockHistory chosen by kind at construction: 0 finishes the
 * screen, 1 calls showDatePicker with 1, and any other value calls it with 2.
 */
package app.delivery.listeners;

import android.view.View;

import com.lansabex.activity.delivery_boy.DelBoyAcceptStockHistory;

public final class AcceptStockHistoryClickListener implements View.OnClickListener {
    public final int kind;
    public final DelBoyAcceptStockHistory activity;

    public AcceptStockHistoryClickListener(DelBoyAcceptStockHistory activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        DelBoyAcceptStockHistory activity = this.activity;
        // The default branch also takes negative and out-of-range kinds, so all of them open the
        // picker with 2.
        switch (i) {
            case 0:
                activity.finish();
                break;
            case 1:
                DelBoyAcceptStockHistory.showDatePicker(activity, 1);
                break;
            default:
                DelBoyAcceptStockHistory.showDatePicker(activity, 2);
                break;
        }
    }
}

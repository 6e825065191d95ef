/*
 * Click handler for DelBoyAcceptStockActivity whose action is fixed by kind at construction: 0
 * opens DelBoyAcceptStockHistory, and any other value finishes the activity.
 */
package app.delivery.listeners;

import android.content.Intent;
import android.view.View;

import com.lansabex.activity.delivery_boy.DelBoyAcceptStockActivity;
import com.lansabex.activity.delivery_boy.DelBoyAcceptStockHistory;

public final class AcceptStockClickListener implements View.OnClickListener {
    public final int kind;
    public final DelBoyAcceptStockActivity activity;

    public AcceptStockClickListener(DelBoyAcceptStockActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        DelBoyAcceptStockActivity activity = this.activity;
        // Only 0 is matched, so 1, -1 or any other kind closes the screen.
        switch (i) {
            case 0:
                activity.startActivity(new Intent(activity.context, DelBoyAcceptStockHistory.class));
                break;
            default:
                activity.finish();
                break;
        }
    }
}

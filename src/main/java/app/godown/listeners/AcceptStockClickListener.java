/*
 * Handles taps on the accept stock screen's buttons, with the action code fixed at construction
 * choosing what a tap does. Code 0 closes the activity. Any other code opens the accept stock
 * history screen, using the activity's activityContext as the intent's source.
 */
package app.godown.listeners;

import android.content.Intent;
import android.view.View;

import com.lansabex.activity.godown_keeper.GodownAcceptStockActivity;
import com.lansabex.activity.godown_keeper.GodownAcceptStockHistory;

public final class AcceptStockClickListener implements View.OnClickListener {

    public final GodownAcceptStockActivity acceptStockAct;
    public final int action;

    /*
     * constructor
     */
    public AcceptStockClickListener(final GodownAcceptStockActivity acceptStockAct, final int action) {
        this.action = action;
        this.acceptStockAct = acceptStockAct;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // back button
            case 0:
                acceptStockAct.finish();
                break;

            // history button
            default:
                final Intent history = new Intent(acceptStockAct.activityContext, GodownAcceptStockHistory.class);
                acceptStockAct.startActivity(history);
                break;
        }
    }
}

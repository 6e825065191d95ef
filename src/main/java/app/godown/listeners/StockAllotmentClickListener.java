/*
 * Handles taps on the stock allotment screen, with the action code choosing the effect. Code 0
 * closes the screen, code 1 opens the allotment history, and any other code deletes the row whose
 * child was tapped. Deletion removes the row from rowContainer and from the activity's rowViews
 * list, matching rows by view id. The add-row button is then shown only while rowContainer holds
 * four children or fewer.
 */
package app.godown.listeners;

import android.content.Intent;
import android.view.View;

import com.lansabex.activity.godown_keeper.GodownStockAllotmentActivity;
import com.lansabex.activity.godown_keeper.GodownStockAllotmentHistory;

public final class StockAllotmentClickListener implements View.OnClickListener {

    public final GodownStockAllotmentActivity activity;
    public final int action;

    /*
     * constructor
     */
    public StockAllotmentClickListener(final GodownStockAllotmentActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        switch (action) {

            case 0:
                activity.finish();
                break;

            case 1:
                final Intent history = new Intent(activity.activity, GodownStockAllotmentHistory.class);
                activity.startActivity(history);
                break;

            default:
                // The tapped view sits directly inside its row, so its parent is the row to remove
                // from the container.
                final View layout4 = (View) view.getParent();
                activity.rowContainer.removeView(layout4);

                for (int i = 0; i < activity.rowViews.size(); i++) {
                    final View vi = (View) view.getParent();
                    System.out.println("####### ID = " + vi.getId());
                    System.out.println("####### ID1 = " + activity.rowViews.get(i));
                }

                for (int i = 0; i < activity.rowViews.size(); i++) {

                    final View row = activity.rowViews.get(i);
                    final View clickedRow = (View) view.getParent();

                    // Rows are matched by view id, so each added row needs a distinct id; any row
                    // sharing the tapped row's id is removed from rowViews as well.
                    if (row.getId() == clickedRow.getId()) {
                        activity.rowViews.remove(row);
                    }
                }

                // For example, five children left after the removal keep the button hidden and
                // disabled, while four show and enable it.
                if (activity.rowContainer.getChildCount() > 4) {
                    activity.addViewButton.setEnabled(false);
                    activity.addViewButton.setVisibility(View.GONE);
                } else {
                    activity.addViewButton.setEnabled(true);
                    activity.addViewButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}

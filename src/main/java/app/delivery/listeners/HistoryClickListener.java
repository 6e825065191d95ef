/*
 * Handles the allotted orders history screen's buttons by mode: 0 finishes the activity, 1 calls
 * showDatePicker with 1, and any other mode calls it with 2. The value passed is what decides
 * which date field the picker serves.
 */
package app.delivery.listeners;

import android.view.View;

import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersHistory;

public final class HistoryClickListener implements View.OnClickListener {
   public final int mode;
   public final DelBoyAllottedOrdersHistory history;

   public HistoryClickListener(DelBoyAllottedOrdersHistory history, int mode) {
      this.mode = mode;
      this.history = history;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0:
            this.history.finish();
            return;
         case 1:
            DelBoyAllottedOrdersHistory.showDatePicker(this.history, 1);
            return;
         default:
            DelBoyAllottedOrdersHistory.showDatePicker(this.history, 2);
      }
   }
}

/*
 * Opens date pickers on the accept stock history screen or closes that screen, depending on the
 * action code given at construction. Codes 0 and 1 both open a DatePickerDialog starting at the
 * history's calendar date. They differ only in the value, 1 or 2, that is handed along with this
 * listener to the DateSetHandler receiving the pick. Any other code finishes the screen.
 */
package app.godown.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.delivery.listeners.DateSetHandler;
import com.lansabex.activity.godown_keeper.GodownAcceptStockHistory;

/*
# Listener for the buttons on the accept stock history screen.
*/
public final class HistoryDatePickerListener implements View.OnClickListener {

    public final GodownAcceptStockHistory history;
    public final int action;

    /*
     * constructor
     */
    public HistoryDatePickerListener(final GodownAcceptStockHistory history, final int action) {
        this.action = action;
        this.history = history;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog datePicker;

        switch (action) {
            case 0:
                datePicker = new DatePickerDialog(
                        history.context, new DateSetHandler(1, this),
                        history.calendar.get(Calendar.YEAR),
                        history.calendar.get(Calendar.MONTH),
                        history.calendar.get(Calendar.DAY_OF_MONTH));
                // Dates after the current moment cannot be picked.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePicker.show();
                break;

            case 1:
                datePicker = new DatePickerDialog(
                        history.context, new DateSetHandler(2, this),
                        history.calendar.get(Calendar.YEAR),
                        history.calendar.get(Calendar.MONTH),
                        history.calendar.get(Calendar.DAY_OF_MONTH));
                // The same limit applies to this picker, so neither picker allows a future date.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePicker.show();
                break;

            // back button
            default:
                history.finish();
        }
    }
}

/*
 * Opens date pickers for the return history screen's two date fields, or closes the screen,
 * according to the action given at construction.
 */
package app.godown.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import app.delivery.listeners.DateSetHandler;

import com.lansabex.activity.godown_keeper.GodownItemReturnHistory;

import java.util.Calendar;

public final class ReturnHistoryDateClickListener implements View.OnClickListener {

    public final int action;
    public final GodownItemReturnHistory history;

    public ReturnHistoryDateClickListener(GodownItemReturnHistory history, final int action) {
        this.action = action;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {

        DatePickerDialog datePickerDialog;

        // Get day, month and year values from calendar
        switch (action) {
            case 0:
                // Both pickers start from the activity's shared calendar; Calendar.MONTH is
                // zero-based, as DatePickerDialog expects, so no adjustment is needed. The handler
                // receives 7 here and 8 below, along with this listener.
                datePickerDialog = new DatePickerDialog(history.activity, new DateSetHandler(7, this), history.calendar.get(Calendar.YEAR), history.calendar.get(Calendar.MONTH), history.calendar.get(Calendar.DAY_OF_MONTH));
                // The max date is the current time, so no future day can be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            case 1:
                datePickerDialog = new DatePickerDialog(history.activity, new DateSetHandler(8, this), history.calendar.get(Calendar.YEAR), history.calendar.get(Calendar.MONTH), history.calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            // Any other action finishes the activity.
            default:
                history.finish();
                break;
        }
    }
}

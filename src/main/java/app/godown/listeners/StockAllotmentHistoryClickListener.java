/*
 * Handles clicks on the stock allotment history screen. Both date pickers open at the date held in
 * the screen's calendar field, use the screen's activity field as their context, and reject dates
 * after the current moment. The chosen date is delivered to a DateSetHandler created with this
 * listener and a code that differs between the two pickers.
 */
package app.godown.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import app.delivery.listeners.DateSetHandler;

import com.lansabex.activity.godown_keeper.GodownStockAllotmentHistory;

import java.util.Calendar;

public final class StockAllotmentHistoryClickListener implements View.OnClickListener {
    // 0 and 1 open a date picker, any other value closes the screen
    public final int action;
    public final GodownStockAllotmentHistory activity;

    public StockAllotmentHistoryClickListener(GodownStockAllotmentHistory paramgodownstockallotmenthistory, int action) {
        this.action = action;
        this.activity = paramgodownstockallotmenthistory;
    }

    @Override
    public void onClick(View paramView) {
        GodownStockAllotmentHistory activity = this.activity;
        int datePicker;
        int month;
        int day;
        switch (this.action) {
            case 1:
                datePicker = activity.calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March is passed as
                // 2 unchanged.
                month = activity.calendar.get(Calendar.MONTH);
                day = activity.calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog fromDatePick = new DatePickerDialog(activity.activity, new DateSetHandler(10, this), datePicker, month, day);
                // The limit is taken when the button is clicked, so the current day is the last
                // one that can be selected.
                fromDatePick.getDatePicker().setMaxDate(System.currentTimeMillis());
                fromDatePick.show();
                return;
            case 0:
                datePicker = activity.calendar.get(Calendar.YEAR);
                month = activity.calendar.get(Calendar.MONTH);
                day = activity.calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog toDatePick = new DatePickerDialog(activity.activity, new DateSetHandler(9, this), datePicker, month, day);
                toDatePick.getDatePicker().setMaxDate(System.currentTimeMillis());
                toDatePick.show();
                return;
            default:
                activity.finish();
                break;
        }
    }
}

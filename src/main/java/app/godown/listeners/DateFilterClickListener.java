/*
 * Opens date pickers for a history screen's from and to filters, or closes that screen. Mode 0 and
 * mode 1 each show a picker seeded from the owner's calendar, and each hands the chosen date to a
 * DateSetHandler built with its own code. Any other mode finishes the owner activity.
 */
package app.godown.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.lansabex.activity.godown_keeper.GodownItemReceiptHistory;

import java.util.Calendar;

import app.delivery.listeners.DateSetHandler;

public final class DateFilterClickListener implements View.OnClickListener {

    public final GodownItemReceiptHistory owner;
    /**
     * Set once at construction: 0 picks the from date, 1 picks the to date, and any other value
     * closes the screen.
     */
    public final int mode;

    public DateFilterClickListener(GodownItemReceiptHistory owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                final DatePickerDialog fromDateDialog = new DatePickerDialog(
                        owner.activity, new DateSetHandler(5, this),
                        owner.calendar.get(Calendar.YEAR),
                        owner.calendar.get(Calendar.MONTH),
                        owner.calendar.get(Calendar.DAY_OF_MONTH)
                );
                // Caps the picker at the current time, so no future date can be chosen.
                fromDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                fromDateDialog.show();
                return;
            }
            case 1: {
                final DatePickerDialog toDateDialog = new DatePickerDialog(
                        owner.activity,
                        new DateSetHandler(6, this),
                        owner.calendar.get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH),
                        owner.calendar.get(Calendar.DAY_OF_MONTH)
                );
                toDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                toDateDialog.show();
                return;
            }
            default: {
                owner.finish();
                return;
            }
        }
    }
}

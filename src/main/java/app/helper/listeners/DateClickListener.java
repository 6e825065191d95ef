/*
 * Handles taps on the HelperDeliveredOrderHistory screen. Kinds 0 and 1 each open a date picker
 * that starts on the owner's calendar date and pass it a DateSetHandler coded 11 or 12 along with
 * this listener. Any other kind closes the owner screen.
 */
package app.helper.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import app.delivery.listeners.DateSetHandler;
import com.lansabex.activity.helper.HelperDeliveredOrderHistory;

import java.util.Calendar;

public final class DateClickListener implements View.OnClickListener {
    public final HelperDeliveredOrderHistory owner;
    public final int kind;

    public DateClickListener(HelperDeliveredOrderHistory owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        DatePickerDialog fromDate;
        switch (kind) {
            case 0: {
                // The picker starts on the year, month and day held in owner.calendar, so that
                // field must be non-null when the tap arrives.
                fromDate = new DatePickerDialog(owner.context, new DateSetHandler(11, this), owner.calendar.get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH), owner.calendar.get(Calendar.DAY_OF_MONTH));
                // Capping at the current time disables every day after today; kind 1 applies the
                // same cap.
                fromDate.getDatePicker().setMaxDate(System.currentTimeMillis());
                fromDate.show();
                break;
            }
            case 1: {
                fromDate = new DatePickerDialog(owner.context, new DateSetHandler(12, this), owner.calendar.get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH), owner.calendar.get(Calendar.DAY_OF_MONTH));
                fromDate.getDatePicker().setMaxDate(System.currentTimeMillis());
                fromDate.show();
                break;
            }
            default: {
                // Any kind other than 0 or 1, for example 2, finishes the owner activity instead
                // of showing a picker.
                owner.finish();
                break;
            }
        }

    }
}

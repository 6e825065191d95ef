/*
 * Callback for a date dialog that copies the picked year, month and day into the calendar of the
 * activity held by a DatePickerClickListener, then passes that activity and the listener's
 * dateField to SurveyActivity.setTodayDateFrom.
 */
package com.quateto.gsa2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener  {
    final DatePickerClickListener datePickerListener;
    public DateSetListener(DatePickerClickListener datePickerListener) {
        this.datePickerListener = datePickerListener;
    }
    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        datePickerListener.activity.calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear goes in unchanged;
        // picking March gives 2.
        datePickerListener.activity.calendar.set(Calendar.MONTH, monthOfYear);
        datePickerListener.activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Called only after all three calendar fields are set, so it sees the complete picked
        // date.
        SurveyActivity.setTodayDateFrom(datePickerListener.activity, datePickerListener.dateField);
    }
}

/*
 * Handles the date chosen in the picker that DatePickerClickListener opens for a
 * PMGKYConsumerSurvey date question. It copies year, month and day into the survey activity's
 * calendar, then has the activity write that date into the question's field as dd/MM/yyyy.
 */
package com.quateto.gsa2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener clickListener;
    public DatePickerDateSetListener(DatePickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        clickListener.survey.calendar.set(Calendar.YEAR, year);
        clickListener.survey.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.survey.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        clickListener.survey.setCurrentDate(clickListener.dateText);
    }
}

package com.quateto.gsa2;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final SurveyActivity activity;
    final EditText dateField;
    Calendar calendar;
    public DatePickerClickListener(SurveyActivity surveyActivity, EditText dateField) {
        activity = surveyActivity;
        this.dateField = dateField;
        // Each field gets its own calendar, starting at the current date. DateSetListener updates
        // it, so later dialogs open on the last picked date.
        calendar = Calendar.getInstance();
    }
    @Override
    public void onClick(View v) {
        DatePickerDialog.OnDateSetListener myDateListener = new DateSetListener(this);
        new DatePickerDialog(activity,  myDateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }



}

package com.quateto.gsa2;

import android.app.DatePickerDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final AppCompatEditText dateText;
    Calendar calendar;
    final PMGKYConsumerSurvey survey;

    public DatePickerClickListener(PMGKYConsumerSurvey activity, AppCompatEditText dateText) {
        this.survey = activity;
        this.dateText = dateText;
        // Captured once when the question is built and never updated, so the picker always opens
        // on that day, not on the date last chosen.
        calendar = Calendar.getInstance();
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDateSetListener(this);
        new DatePickerDialog(survey, dateListener,
                calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}

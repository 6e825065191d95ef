package com.quateto.gsa2;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Calendar;

/**
 * Opens a date picker for a date question: of PMGKYConsumerSurvey (survey, dateText) or of
 * SurveyActivity (activity, dateField), whichever constructor set its owner.
 */
class DatePickerClickListener implements View.OnClickListener {
    final AppCompatEditText dateText;
    Calendar calendar;
    final PMGKYConsumerSurvey survey;
    final SurveyActivity activity;
    final EditText dateField;

    public DatePickerClickListener(PMGKYConsumerSurvey activity, AppCompatEditText dateText) {
        this.survey = activity;
        this.dateText = dateText;
        this.activity = null;
        this.dateField = null;
        // Captured once when the question is built and never updated, so the picker always opens
        // on that day, not on the date last chosen.
        calendar = Calendar.getInstance();
    }

    public DatePickerClickListener(SurveyActivity surveyActivity, EditText dateField) {
        activity = surveyActivity;
        this.dateField = dateField;
        this.survey = null;
        this.dateText = null;
        // The activity's calendar, which DateSetListener updates, so later dialogs open on the last
        // picked date.
        calendar = surveyActivity.calendar;
    }

    @Override
    public void onClick(View v) {
        if (survey != null) {
            DatePickerDialog.OnDateSetListener dateListener = new DatePickerDateSetListener(this);
            new DatePickerDialog(survey, dateListener,
                    calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
            return;
        }
        DatePickerDialog.OnDateSetListener myDateListener = new DateSetListener(this);
        new DatePickerDialog(activity,  myDateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}

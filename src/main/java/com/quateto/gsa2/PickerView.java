/*
 * Abstracts the pair of month and year wheels that MonthYearController updates. setRange takes the
 * maximum before the minimum.
 */
package com.quateto.gsa2;

import android.widget.NumberPicker;

import java.util.Calendar;

public interface PickerView {
    NumberPicker getMonthPicker();

    NumberPicker getYearPicker();

    void setMaxMonth(int maxMonth);

    void setMonthNames(String[] monthNames);

    void setOnValueChangeListener(NumberPicker.OnValueChangeListener onValueChangeListener);

    void setRange(CalendarUnit calendarUnit, int maxValue, int minValue, Calendar calendar);
}

/*
 * Implements PickerView over two NumberPicker widgets found in a layout, one for months and one
 * for years. MonthYearController drives it by supplying the month labels and registering itself as
 * the change listener for both wheels. After each change the controller calls setRange, so the
 * wheels show only the allowed values and the selected one.
 */
package com.quateto.gsa2;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;

public class MonthYearPickerView implements PickerView {
    private String[] monthNames;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public MonthYearPickerView(View view) {
        this.monthPicker = view.findViewById(R.id.myp_month);
        this.monthPicker.setMinValue(0);
        // Intervals are in milliseconds, so holding the month wheel steps every 200 ms and the
        // year wheel every 100 ms.
        this.monthPicker.setOnLongPressUpdateInterval(200);
        this.yearPicker = view.findViewById(R.id.myp_year);
        this.yearPicker.setOnLongPressUpdateInterval(100);
    }

    private void updateMonthPicker(int maxMonth, int minMonth, Calendar date) {
        // Displayed values are cleared first so the new range does not conflict with the old labels
        this.monthPicker.setDisplayedValues(null);
        this.monthPicker.setMinValue(minMonth);
        this.monthPicker.setMaxValue(maxMonth);
        // Wrapping is allowed only when the range starts at January, so a wheel narrowed at the
        // minimum bound cannot wrap past it.
        this.monthPicker.setWrapSelectorWheel(minMonth == 0);
        // Labels are cut to match the range. For example, a range of 3 to 11 gets the nine names
        // at indices 3 to 11.
        this.monthPicker.setDisplayedValues(Arrays.copyOfRange(this.monthNames, this.monthPicker.getMinValue(), this.monthPicker.getMaxValue() + 1));
        this.monthPicker.setValue(date.get(Calendar.MONTH));
    }

    private void updateYearPicker(int maxYear, int minYear, Calendar date) {
        this.yearPicker.setMinValue(minYear);
        this.yearPicker.setMaxValue(maxYear);
        this.yearPicker.setWrapSelectorWheel(false);
        this.yearPicker.setValue(date.get(Calendar.YEAR));
    }

    @Override
    public void setMaxMonth(int maxMonth) {
        this.monthPicker.setMaxValue(maxMonth);
    }

    @Override
    public void setRange(CalendarUnit field, int maxValue, int minValue, Calendar date) {
        switch (field) {
            case YEAR:
                updateYearPicker(maxValue, minValue, date);
                return;
            case MONTH:
                updateMonthPicker(maxValue, minValue, date);
                return;
            default:
                return;
        }
    }

    @Override
    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
        this.monthPicker.setDisplayedValues(this.monthNames);
    }

    @Override
    public NumberPicker getYearPicker() {
        return this.yearPicker;
    }

    @Override
    public NumberPicker getMonthPicker() {
        return this.monthPicker;
    }

    @Override
    public void setOnValueChangeListener(NumberPicker.OnValueChangeListener listener) {
        this.monthPicker.setOnValueChangedListener(listener);
        this.yearPicker.setOnValueChangedListener(listener);
    }
}

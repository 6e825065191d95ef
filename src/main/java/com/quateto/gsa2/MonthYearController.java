/*
 * Keeps a selected year and month within a minimum and maximum date, and mirrors that state onto a
 * pair of number pickers through PickerView. Every change first adjusts selectedCalendar and then
 * calls refreshPickers, so the wheels' ranges and values follow it. This holds whether the change
 * comes from setDate, a bound setter or a wheel turn. Only wheel turns notify the listener.
 * tempCalendar is scratch space shared by the constructor, the bound setters and onValueChange.
 */
package com.quateto.gsa2;

import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.CalendarUtils;

public class MonthYearController implements NumberPicker.OnValueChangeListener {
    static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    private Calendar tempCalendar;
    private Calendar selectedCalendar;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Locale locale;
    private String[] monthNames;
    /**
     * Number of months in the calendar year, read from the calendar rather than assumed. It sizes
     * the fallback labels and the month wheel's first maximum.
     */
    private int monthCount;
    private OnDateChangedListener dateListener;
    private PickerView pickerView;

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month);
    }

    public MonthYearController(PickerView pickerView, DisplayStyle style) {
        setupLocale(Locale.getDefault(), style);
        this.pickerView = pickerView;
        pickerView.setMonthNames(this.monthNames);
        pickerView.setOnValueChangeListener(this);
        pickerView.setMaxMonth(this.monthCount - 1);
        // clear() resets every field, including the time of day, so each bound is exactly midnight
        // of its day.
        this.tempCalendar.clear();
        this.tempCalendar.set(MIN_YEAR, Calendar.JANUARY, 1);
        setMinDate(this.tempCalendar.getTimeInMillis());
        this.tempCalendar.clear();
        this.tempCalendar.set(MAX_YEAR, Calendar.DECEMBER, 31);
        setMaxDate(this.tempCalendar.getTimeInMillis());
        // setDate is passed a null callback here, so no listener exists until a caller supplies
        // one.
        this.selectedCalendar.setTimeInMillis(new Date().getTime());
        setDate(this.selectedCalendar.get(Calendar.YEAR), this.selectedCalendar.get(Calendar.MONTH), null);
    }

    private void notifyDateChanged() {
        if (this.dateListener != null) {
            this.dateListener.onDateChanged(getYear(), getMonth());
        }
    }

    private void setupLocale(Locale locale, DisplayStyle style) {
        if (!locale.equals(this.locale)) {
            this.locale = locale;
        }
        this.tempCalendar = CalendarUtils.getCalendarForLocale(this.tempCalendar, locale);
        this.minCalendar = CalendarUtils.getCalendarForLocale(this.minCalendar, locale);
        this.maxCalendar = CalendarUtils.getCalendarForLocale(this.maxCalendar, locale);
        this.selectedCalendar = CalendarUtils.getCalendarForLocale(this.selectedCalendar, locale);
        // For example, a maximum index of 11 gives a count of 12.
        this.monthCount = this.tempCalendar.getActualMaximum(Calendar.MONTH) + 1;
        switch (style) {
            case SHORT:
                this.monthNames = new DateFormatSymbols().getShortMonths();
                break;
            case LONG:
                this.monthNames = new DateFormatSymbols().getMonths();
                break;
        }
        // Fall back to numbered months when no month names are available
        if (CalendarUtils.isEmpty(this.monthNames)) {
            // For example, with twelve months the labels become 1 to 12, formatted for the locale.
            this.monthNames = new String[this.monthCount];
            for (int i = 0; i < this.monthCount; i++) {
                this.monthNames[i] = String.format(locale, "%d", i + 1);
            }
        }
    }

    /**
     * Only year and month are replaced, the day of month is capped to the new month's length, and
     * the other fields keep their values. A result outside the bounds snaps to that bound exactly.
     */
    private void clampSelected(int year, int month) {
        // The day is saved and the calendar is moved to day 1 before the year and month change, so
        // a 31st cannot roll into the next month. For example, 31 January moved to February 2023
        // lands on 28 February, not in March.
        int day = this.selectedCalendar.get(Calendar.DAY_OF_MONTH);
        this.selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.selectedCalendar.set(Calendar.YEAR, year);
        this.selectedCalendar.set(Calendar.MONTH, month);
        this.selectedCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, this.selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (this.selectedCalendar.before(this.minCalendar)) {
            this.selectedCalendar.setTimeInMillis(this.minCalendar.getTimeInMillis());
        } else if (this.selectedCalendar.after(this.maxCalendar)) {
            this.selectedCalendar.setTimeInMillis(this.maxCalendar.getTimeInMillis());
        }
    }

    private void refreshPickers() {
        int maxMonth;
        int minMonth;
        // Calendar.equals compares the instant and the calendar settings, so the month wheel
        // narrows only when the selection sits exactly on a bound. On the minimum, only the
        // selected month onward is offered, and on the maximum, only months up to it.
        if (this.selectedCalendar.equals(this.minCalendar)) {
            minMonth = this.selectedCalendar.get(Calendar.MONTH);
            maxMonth = this.selectedCalendar.getActualMaximum(Calendar.MONTH);
        } else if (this.selectedCalendar.equals(this.maxCalendar)) {
            minMonth = this.selectedCalendar.getActualMinimum(Calendar.MONTH);
            maxMonth = this.selectedCalendar.get(Calendar.MONTH);
        } else {
            minMonth = 0;
            maxMonth = 11;
        }
        this.pickerView.setRange(CalendarUnit.MONTH, maxMonth, minMonth, this.selectedCalendar);
        this.pickerView.setRange(CalendarUnit.YEAR, this.maxCalendar.get(Calendar.YEAR), this.minCalendar.get(Calendar.YEAR), this.selectedCalendar);
    }

    public int getMonth() {
        return this.selectedCalendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return this.selectedCalendar.get(Calendar.YEAR);
    }

    /**
     * The callback replaces any earlier listener, and passing null stops notifications. setDate
     * itself never notifies.
     */
    public void setDate(int year, int monthOfYear, OnDateChangedListener callback) {
        clampSelected(year, monthOfYear);
        refreshPickers();
        this.dateListener = callback;
    }

    public void setMaxDate(long maxDate) {
        this.tempCalendar.setTimeInMillis(maxDate);
        // Only a change of calendar day counts. A new value on the same year and day of year is
        // ignored, so the old time of day is kept.
        if (this.tempCalendar.get(Calendar.YEAR) != this.maxCalendar.get(Calendar.YEAR) || this.tempCalendar.get(Calendar.DAY_OF_YEAR) != this.maxCalendar.get(Calendar.DAY_OF_YEAR)) {
            this.maxCalendar.setTimeInMillis(maxDate);
            if (this.selectedCalendar.after(this.maxCalendar)) {
                this.selectedCalendar.setTimeInMillis(this.maxCalendar.getTimeInMillis());
            }
            refreshPickers();
        }
    }

    public void setMinDate(long minDate) {
        this.tempCalendar.setTimeInMillis(minDate);
        if (this.tempCalendar.get(Calendar.YEAR) != this.minCalendar.get(Calendar.YEAR) || this.tempCalendar.get(Calendar.DAY_OF_YEAR) != this.minCalendar.get(Calendar.DAY_OF_YEAR)) {
            this.minCalendar.setTimeInMillis(minDate);
            if (this.selectedCalendar.before(this.minCalendar)) {
                this.selectedCalendar.setTimeInMillis(this.minCalendar.getTimeInMillis());
            }
            refreshPickers();
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.tempCalendar.setTimeInMillis(this.selectedCalendar.getTimeInMillis());
        if (picker == this.pickerView.getMonthPicker()) {
            // Wrapping the month wheel moves into the next or previous year
            if (oldVal == 11 && newVal == 0) {
                // For example, December 2023 with the wheel wrapping from 11 to 0 becomes January
                // 2024, instead of moving back eleven months.
                this.tempCalendar.add(Calendar.MONTH, 1);
            } else if (oldVal == 0 && newVal == 11) {
                this.tempCalendar.add(Calendar.MONTH, -1);
            } else {
                this.tempCalendar.add(Calendar.MONTH, newVal - oldVal);
            }
        } else if (picker == this.pickerView.getYearPicker()) {
            this.tempCalendar.set(Calendar.YEAR, newVal);
        } else {
            throw new IllegalArgumentException();
        }
        clampSelected(this.tempCalendar.get(Calendar.YEAR), this.tempCalendar.get(Calendar.MONTH));
        refreshPickers();
        // The listener receives the clamped values, which can differ from the value the wheel was
        // turned to.
        notifyDateChanged();
    }
}

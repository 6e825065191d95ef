package com.quateto.gsa2;

/**
 * Month display style used by the month/year picker.
 */
public enum DisplayStyle {
    /**
     * SHORT is used whenever a MonthYearPickerDialog constructor is given no style.
     */
    SHORT, LONG;
}

/*
 * Names which of the two picker wheels a call to PickerView.setRange applies to.
 */
package com.quateto.gsa2;

public enum CalendarUnit {
    YEAR,
    MONTH;
}

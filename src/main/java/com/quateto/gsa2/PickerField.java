/*
 * Lists two picker fields, YEAR and MONTH, in that declaration order.
 */
package com.quateto.gsa2;

public enum PickerField {

    YEAR,
    MONTH
}

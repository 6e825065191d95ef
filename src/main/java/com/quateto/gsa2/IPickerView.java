/*
 * Contract for a month/year picker. It exposes its two NumberPicker spinners, lets callers set
 * values, the month count, short month labels and a change listener, and receives per-field old
 * and new values with a Calendar.
 */
package com.quateto.gsa2;

import android.widget.NumberPicker;

import java.util.Calendar;

public abstract interface IPickerView
{
  public abstract void dateUpdate(PickerField pickerField, int oldValue, int newValue, Calendar calendar);
  
  public abstract NumberPicker getMonthSpinner();
  
  public abstract NumberPicker getYearSpinner();
  
  public abstract void monthSetValue(int month);
  
  public abstract void setNumberOfMonth(int numberOfMonth);
  
  public abstract void setOnValueChanged(NumberPicker.OnValueChangeListener listener);
  
  public abstract void setShortMonth(String[] shortMonths);
  
  public abstract void yearSetValue(int year);
}

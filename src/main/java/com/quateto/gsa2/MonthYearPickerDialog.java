/*
 * Shows an AlertDialog for choosing a month and a year. The constructors inflate the picker
 * layout, hand it to a MonthYearController through a MonthYearPickerView, and set the title from
 * the starting month and year. The dialog listens to its own buttons: OK sends the controller's
 * current year and month to the OnDateSetListener, and Cancel cancels. Min and max dates go
 * straight to the controller, and the chosen year and month are kept in the saved-state Bundle
 * across recreation.
 */
package com.quateto.gsa2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class MonthYearPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, MonthYearController.OnDateChangedListener {

    private static final String KEY_MONTH = "month";
    private static final String KEY_YEAR = "year";

    private MonthYearController picker;
    private OnDateSetListener listener;
    private String title;

    private MonthYearPickerDialog(final Context context, final int theme,
                                  final int year, final int month, final DisplayStyle displayStyle,
                                  final OnDateSetListener listener) {
        this(context, theme, year, month, true, displayStyle, listener);
    }

    @SuppressLint("InflateParams")
    private MonthYearPickerDialog(final Context context, final int theme,
                                  final int year, final int month, final boolean yearOptional,
                                  final DisplayStyle displayStyle, final OnDateSetListener listener) {

        super(context, theme);

        this.listener = listener;

        // getContext() returns the dialog's themed context, so the inflated layout and the button
        // labels follow the theme passed to super.
        final Context themeContext = getContext();
        final LayoutInflater inflater = LayoutInflater.from(themeContext);
        // No parent is given because setView attaches the view; the lint warning about that is
        // suppressed above.
        final View view = inflater.inflate(R.layout.month_year_picker, null);

        setView(view);
        // The title comes from the constructor arguments, not from the controller. Because
        // onDateChanged is empty, the title keeps showing the starting month while the picker
        // moves.
        updateTitle(year, month);

        setButton(BUTTON_POSITIVE, themeContext.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, themeContext.getString(android.R.string.cancel), this);

        picker = new MonthYearController(new MonthYearPickerView(view), displayStyle);
        // Passing this registers the dialog as the controller's change listener.
        picker.setDate(year, month, this);

    }

    public MonthYearPickerDialog(final Context context, final int year,
                                 final int month, final DisplayStyle displayStyle,
                                 final OnDateSetListener listener) {
        this(context, 0, year, month, displayStyle, listener);
    }

    public MonthYearPickerDialog(final Context context, final int year,
                                 final int month, final OnDateSetListener listener) {
        this(context, 0, year, month, DisplayStyle.SHORT, listener);
    }

    public MonthYearPickerDialog(final Context context, OnDateSetListener listener) {
        // Starts at year 0 and month 0, so in an English default locale the title reads "JANUARY -
        // 0".
        this(context, 0, 0, 0, DisplayStyle.SHORT, listener);
    }

    private void updateTitle(final int year, final int month) {
        // month indexes DateFormatSymbols.getMonths() directly, so it is 0-based: 0 gives January
        // and 11 gives December. Month names and upper-casing follow the default locale.
        final DateFormatSymbols symbol = new DateFormatSymbols();

        final Locale locale = Locale.getDefault();
        this.setTitleText(String.format(locale, "%s - %s", symbol.getMonths()[month].toUpperCase(locale), year));
    }

    @Override
    public void onDateChanged(final int year, final int month) {
    }

    public void setTitleText(final String text) {
        this.title = text;
        this.setTitle(this.title);
    }

    public void setMinDate(final long minDate) {
        picker.setMinDate(minDate);
    }

    public void setMaxDate(final long maxDate) {
        picker.setMaxDate(maxDate);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only the two registered buttons are handled. With a null listener, OK reports nothing.
        // AlertDialog closes itself after either button.
        switch (which) {
            case BUTTON_NEGATIVE:
                this.cancel();
                break;
            case BUTTON_POSITIVE:
                if (listener != null) {
                    listener.onDateSet(picker.getYear(), picker.getMonth());
                }
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key reads as 0.
        final int year = savedInstanceState.getInt(KEY_YEAR);
        final int month = savedInstanceState.getInt(KEY_MONTH);
        picker.setDate(year, month, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        final Bundle state = super.onSaveInstanceState();
        state.putInt(KEY_YEAR, picker.getYear());
        state.putInt(KEY_MONTH, picker.getMonth());
        return state;
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

}

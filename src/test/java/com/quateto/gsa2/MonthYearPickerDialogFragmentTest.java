package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The month picker of the hose and ARB screens: opens on the given month within its bounds, OK hands back the pick. */
@RunWith(RobolectricTestRunner.class)
public class MonthYearPickerDialogFragmentTest {

    private static long date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    @Test
    public void pickerKeepsItsBoundsAndReturnsTheChosenMonth() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] picked = new int[2];
        MonthYearPickerDialogFragment picker = MonthYearPickerDialogFragment.newInstance(5, 2024,
                date(2019, 0, 1), date(2026, 8, 30), "SURAKSHA", DisplayStyle.SHORT);
        picker.setOnDateSetListener((year, month) -> { picked[0] = year; picked[1] = month; });
        picker.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) picker.getDialog();
        NumberPicker years = dialog.findViewById(R.id.myp_year);
        assertEquals(2019, years.getMinValue());
        assertEquals(2026, years.getMaxValue());
        assertEquals(2024, years.getValue());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2024, picked[0]);
        assertEquals(5, picked[1]);
    }

    @Test
    public void aMonthShorterThanTheSelectedDayIsKept() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] picked = new int[2];
        // the lower bound puts the selection on the 31st of January
        MonthYearPickerDialogFragment picker = MonthYearPickerDialogFragment.newInstance(0, 2019,
                date(2019, 0, 31), date(2026, 8, 30), "SURAKSHA", DisplayStyle.SHORT);
        picker.setOnDateSetListener((year, month) -> { picked[0] = year; picked[1] = month; });
        picker.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) picker.getDialog();
        NumberPicker months = dialog.findViewById(R.id.myp_month);
        months.setValue(1);
        shadowOf(months).getOnValueChangeListener().onValueChange(months, 0, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2019, picked[0]);
        assertEquals(1, picked[1]);
    }
}

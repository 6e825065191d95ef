package com.quateto.gsa2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shows a MonthYearPickerDialog from a FragmentManager: the month and year to start at, the
 * selectable range, the title and the month style travel in the arguments.
 */
public class MonthYearPickerDialogFragment extends DialogFragment {
    private static final String ARG_MONTH = "month";
    private static final String ARG_YEAR = "year";
    private static final String ARG_MIN_DATE = "min_date";
    private static final String ARG_MAX_DATE = "max_date";
    private static final String ARG_TITLE = "title";
    private static final String ARG_STYLE = "style";

    private MonthYearPickerDialog.OnDateSetListener onDateSetListener;

    public static MonthYearPickerDialogFragment newInstance(int month, int year, long minDate, long maxDate,
                                                            String title, DisplayStyle style) {
        MonthYearPickerDialogFragment fragment = new MonthYearPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_YEAR, year);
        args.putLong(ARG_MIN_DATE, minDate);
        args.putLong(ARG_MAX_DATE, maxDate);
        args.putString(ARG_TITLE, title);
        args.putSerializable(ARG_STYLE, style);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(MonthYearPickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        MonthYearPickerDialog dialog = new MonthYearPickerDialog(requireActivity(), args.getInt(ARG_YEAR),
                args.getInt(ARG_MONTH), (DisplayStyle) args.getSerializable(ARG_STYLE), onDateSetListener);
        dialog.setMinDate(args.getLong(ARG_MIN_DATE));
        dialog.setMaxDate(args.getLong(ARG_MAX_DATE));
        String title = args.getString(ARG_TITLE);
        if (title != null) {
            dialog.setTitleText(title);
        }
        return dialog;
    }
}

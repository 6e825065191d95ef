package app.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

public class NumberRangeFilter implements InputFilter {
    private int minValue;
    private int maxValue;

    public NumberRangeFilter(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    private boolean isInRange(int min, int max, int value) {
        // Bounds may come in either order, so (10, 1) accepts 1 to 10.
        return max > min ? value >= min && value <= max : value >= max && value <= min;
    }

    private boolean canReachRange(int min, int max, int value) {
        long lo = Math.min(min, max);
        long hi = Math.max(min, max);
        long low = value;
        long high = value;
        while (low <= hi) {
            if (high >= lo) {
                return true;
            }
            low = low * 10;
            high = high * 10 + 9;
        }
        return false;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would read after the edit, for example dest "12" plus "3"
            // typed at the end gives "123".
            String input = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
            if (input.isEmpty()) {
                return null; // Allow clearing the field
            }
            int number = Integer.parseInt(input);
            if (isInRange(minValue, maxValue, number) || (number > 0 && canReachRange(minValue, maxValue, number))) {
                return null; // Accept the input if it's within the range
            }
        } catch (NumberFormatException nfe) {
            Log.v("## General Exception","## Error : " + nfe);
        }
        // Empty text, such as after deleting every digit, is accepted. With a range of 10 to
        // 99, typing a first digit "1" is accepted because more digits can follow.
        return ""; // Reject the input if it's not within the range or not a valid integer
    }
}

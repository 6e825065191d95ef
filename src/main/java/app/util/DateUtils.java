package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the history screens' from and to fields, written as "dd-MM-yyyy".
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The date of a "dd-MM-yyyy" field, or null when the text is no such date.
     */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}

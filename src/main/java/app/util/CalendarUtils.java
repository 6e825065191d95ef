package app.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar helpers of the month/year picker.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * A calendar of the given locale holding the time of the old one, or now when there is none.
     */
    public static Calendar getCalendarForLocale(Calendar oldCalendar, Locale locale) {
        Calendar calendar = Calendar.getInstance(locale);
        if (oldCalendar != null) {
            calendar.setTimeInMillis(oldCalendar.getTimeInMillis());
        }
        return calendar;
    }

    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }
}

/*
 * Calendar helpers: one moves a calendar's instant into a new calendar for a given locale, the
 * other tells whether month labels are digits.
 */
package com.quateto.gsa2;

import java.util.Calendar;
import java.util.Locale;

public class Util {

    public static Calendar getCalendarForLocale(Calendar calendar, Locale locale) {
        if(locale==null){
            throw new   IllegalArgumentException("You must specify the Locate value");
        }

        if(calendar==null){
            return Calendar.getInstance(locale);
        }else{

            // Only the instant carries over; the new calendar takes the default time zone, not the
            // source's.
            final long instant = calendar.getTimeInMillis();
            // Create a new Calendar instance with the desired Locale
            final Calendar newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(instant);
            return newCalendar ;
        }
    }

    public static boolean isNumericMonths(String[] months){
        // Checks just the first character of the first entry; an empty array or empty first string
        // throws.
        return Character.isDigit(months[0].charAt(0));
    }
}

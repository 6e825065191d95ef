package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reads the "dd-MM-yyyy" dates of the SDS history date fields. */
public class DateUtils {
    public static Date parseDate(String text) throws ParseException {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(text);
    }
}

/*
 * Formats times with SimpleDateFormat patterns: a millisecond timestamp, a Date, or the current
 * moment moved back a number of days.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String formatTimestamp(long ts, String format) {
        // A negative timestamp or an empty pattern gives an empty string instead of formatting.
        if (ts < 0 || TextUtils.isEmpty(format)) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(new Date(ts));
    }

    public static final String formatDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public static String formatDaysAgo(int days, String format) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day below 1 rolls into the previous year. For
        // example, day 3 minus 5 lands in late December. The time of day stays the current one.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - days);
        Date time = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(time);
    }
}

package com.MelneRel.pad.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens and requests use them: today, yesterday, tomorrow, the first day of the
 * month, and re-formatting a date string from one pattern to another.
 */
public class DateUtils {

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return getCurrentDateString("yyyy-MM-dd");
    }

    /** Now in the given pattern, e.g. "yyyy-MM-01" gives the first day of this month. */
    public static String getCurrentDateString(String pattern) {
        return getFormatDateTime(new Date(), pattern);
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** The month counted from 1. */
    public static String getCurrentMonth() {
        // Calendar.MONTH is 0 for January.
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    public static String getFormatDateTime(Date date, String pattern) {
        // A new formatter on each call, because SimpleDateFormat isn't thread-safe; the default
        // locale decides its digits and names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Re-formats {@code date} read with {@code inPattern} into {@code outPattern}; "" when it can't be read. */
    public static String getFormatDate(String inPattern, String date, String outPattern) {
        if (date == null) {
            return "";
        }
        try {
            // The parser is lenient by default, so "2019-02-30" is read as 2 March, and text after
            // the pattern is ignored.
            Date parsed = new SimpleDateFormat(inPattern, Locale.getDefault()).parse(date);
            return getFormatDateTime(parsed, outPattern);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getFormatYestoday(String pattern) {
        return getFormatDayOffset(-1, pattern);
    }

    public static String getFormatTomorrow(String pattern) {
        return getFormatDayOffset(1, pattern);
    }

    /** Midnight of the first day of the current month. */
    public static Date getmindate() {
        Calendar calendar = Calendar.getInstance();
        // The time is zeroed in the device's time zone.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static String getFormatDayOffset(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // add carries across months and years: on 1 March, -1 gives the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getFormatDateTime(calendar.getTime(), pattern);
    }
}

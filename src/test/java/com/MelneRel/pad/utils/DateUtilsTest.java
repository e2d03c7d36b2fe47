/*
 * Compares DateUtils results with dates built here from the current Calendar. It also checks that
 * reformatting a server time string yields an empty string when the input can't be parsed or is
 * null.
 */
package com.MelneRel.pad.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * Formats today, shifted by offset days, as yyyy-MM-dd in the default locale; this is the
     * expected form for every comparison below.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    @Test
    public void rangesAroundToday() {
        assertEquals(day(0), DateUtils.getCurrentDate());
        assertEquals(day(-1), DateUtils.getFormatYestoday("yyyy-MM-dd"));
        assertEquals(day(1) + " 00:00", DateUtils.getFormatTomorrow("yyyy-MM-dd 00:00"));
        // substring(0, 8) keeps "yyyy-MM-", so for December 2019 the expected value is 2019-12-01;
        // the pattern's literal 01 pins the day.
        assertEquals(day(0).substring(0, 8) + "01", DateUtils.getCurrentDateString("yyyy-MM-01"));
        // getmindate is expected to give the first of this month at midnight.
        assertEquals(day(0).substring(0, 8) + "01 00:00:00", DateUtils.getFormatDateTime(DateUtils.getmindate(), "yyyy-MM-dd HH:mm:ss"));
        // Compared as integers, so a leading zero in either month string does not matter.
        assertEquals(Integer.parseInt(day(0).substring(5, 7)), Integer.parseInt(DateUtils.getCurrentMonth()));
    }

    @Test
    public void serverTimesAreReformattedAndUnreadableOnesGiveNothing() {
        assertEquals("2019/12/07", DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", "2019-12-07 09:30:00", "yyyy/MM/dd"));
        // A day-first string does not match the input pattern and gives "" rather than an
        // exception.
        assertEquals("", DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", "07.12.2019", "yyyy-MM-dd"));
        assertEquals("", DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", null, "yyyy-MM-dd"));
    }
}

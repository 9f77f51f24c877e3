/*
 * Time helpers built on date4j DateTime and java.util. They return the current UTC milliseconds,
 * round a UTC instant down to the start of its day or hour, and convert milliseconds to seconds.
 * Others give the default zone's raw offset and the seconds left until the next multiple of 20
 * within the minute.
 */
package com.torvifen.mosgortrans.wear.utils;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {
    /**
     * Read once when the class loads, so a later change to the default zone is not seen here.
     */
    private static TimeZone localTimeZone = TimeZone.getDefault();
    private static TimeZone utc = TimeZone.getTimeZone("UTC");

    public static long dateUtcNow() {
        DateTime dateUtc = DateTime.now(utc);
        return dateUtc.getMilliseconds(utc);
    }

    public static long getStartOfDayUtc(long dateUtc) {
        DateTime date = DateTime.forInstant(dateUtc, utc);
        return date.getStartOfDay().getMilliseconds(utc);
    }

    public static long getStartOfHourUtc(long dateUtc) {
        DateTime date = DateTime.forInstant(dateUtc, utc);
        DateTime startOfDayUtc = date.getStartOfDay();
        // The hour is rebuilt by adding the hour count to midnight. For example, 14:37:05 becomes
        // 00:00 plus 14 hours, which is 14:00:00.
        DateTime startOfHourUtc = startOfDayUtc.plus(0, 0, 0, date.getHour(), 0, 0, 0, DateTime.DayOverflow.FirstDay);

        return startOfHourUtc.getMilliseconds(utc);
    }

    public static int asSeconds(long dateUtc) {
        return (int) (dateUtc / 1000);
    }

    public static int timeShiftInSeconds() {
        // The raw offset leaves out daylight saving time. For example, a UTC+3 zone gives 10800.
        return localTimeZone.getRawOffset() / 1000;
    }

    public static int getSecondsToTheNextTwenty() {
        // Returns 1 to 20, never 0. At second 40 it gives 20, and at second 59 it gives 1.
        return 20 - (getCurrentSeconds() % 20);
    }

    private static int getCurrentSeconds() {
        return (int) (getExactTime() / 1000) % 60;
    }

    private static long getExactTime() {
        Date d = new Date();
        return d.getTime();
    }
}

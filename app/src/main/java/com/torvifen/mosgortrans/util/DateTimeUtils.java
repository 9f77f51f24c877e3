/*
 * Computes millisecond and second values in UTC using date4j. It also provides the device's raw
 * time-zone offset and a countdown to the next 20-second mark.
 */
package com.torvifen.mosgortrans.util;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {
    private static TimeZone localTimeZone = TimeZone.getDefault();
    private static TimeZone utc = TimeZone.getTimeZone("UTC");

    //returns Now as UTC time
    public static long dateUtcNow(){
        return DateTime.now(utc).getMilliseconds(utc);
    }

    public static long getStartOfDayUtc(long dateUtc) {
        long result = DateTime.forInstant(dateUtc, utc).getStartOfDay().getMilliseconds(utc);
        return result;
    }

    public static long getStartOfHourUtc(long dateUtc) {
        DateTime d = DateTime.forInstant(dateUtc, utc);
        // Adding the hour to the start of the day keeps the hour and drops the rest, so 14:37:12
        // UTC becomes 14:00:00.
        long result = d.getStartOfDay().plus(0,0,0,d.getHour(),0,0,0, DateTime.DayOverflow.FirstDay).getMilliseconds(utc);
        return result;
    }

    public static int asSeconds(long dateUtc) {
        return (int) (dateUtc / 1000);
    }

    public static int timeShiftInSeconds() {
        // The raw offset excludes daylight saving, so UTC+3 gives 10800. The zone is captured
        // once, when the class loads.
        int timeShift = localTimeZone.getRawOffset() / 1000;
        return timeShift;
    }

    public static int getSecondsToTheNextTwenty() {
        // The result runs from 1 to 20: at second 40 it returns 20, and at second 47 it returns
        // 13.
        return 20 - (getCurrentSeconds()) % 20;
    }

    private static int getCurrentSeconds() {
        return (int) (getExactTime() / 1000L) %60;
    }

    private static long getExactTime () {
        return new Date().getTime();
    }
}

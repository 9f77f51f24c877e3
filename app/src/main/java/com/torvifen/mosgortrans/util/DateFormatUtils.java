/*
 * Formats dates and durations for display. Near dates are replaced with localized words such as
 * today or tomorrow, and intervals are rendered in hours and minutes using string resources.
 */
package com.torvifen.mosgortrans.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.torvifen.mosgortrans.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A utility class for date formatting, e.g. for user representation in UI.
 */
public class DateFormatUtils {

    public static String getFormattedDateString(Context context, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        Calendar today = Calendar.getInstance();
        // today becomes the last millisecond of the current local day, so each boundary below
        // marks the end of a day.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MILLISECOND, 999);

        String date;
        Date idDate;

        // Fixed 24-hour steps from that point give the ends of yesterday, tomorrow and the day
        // after tomorrow.
        long dayMs = 86400000L;
        long time_today = today.getTimeInMillis();
        long time_tomorrow = time_today + dayMs;
        long time_afterTomorrow = time_tomorrow + dayMs;
        long time_yesterday = time_today - dayMs;

        // monthOfYear is zero-based, as GregorianCalendar expects, and seconds are set to 0.
        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth, hourOfDay, minute, 0);
        long time_idDate = calendar.getTimeInMillis();

        // Example: at any time today, a target of tomorrow 08:00 is after today's end but not
        // after tomorrow's end, so it reads as tomorrow. Anything at or before yesterday's end
        // gets the locale date format.
        if (time_idDate > time_yesterday) {
            if (time_idDate <= time_today) {
                date = context.getString(R.string.today);
            } else if (time_idDate <= time_tomorrow) {
                date = context.getString(R.string.tomorrow);
            } else if (time_idDate <= time_afterTomorrow) {
                date = context.getString(R.string.day_after_tomorrow);
            } else {
                idDate = calendar.getTime();
                date = DateFormat.getDateFormat(context).format(idDate);
            }
        } else {
            idDate = calendar.getTime();
            date = DateFormat.getDateFormat(context).format(idDate);
        }
        return date;
    }

    /**
     * Returns time interval formatted in following way <b>H h M min</b>
     *
     * @param context  Context to get string resources from
     * @param timeMins interval in minutes
     * @return result - String of formatted interval
     */
    public static String getFormattedTimeIntervalString(Context context, int timeMins) {
        // Example: 125 gives 2 hours and 5 minutes, shown with both units; 45 gives 0 hours, so
        // only minutes are shown.
        int hours = timeMins / 60;
        int mins = timeMins % 60;

        if (timeMins == 0) {
            return context.getString(R.string.less_then_minute);
        }

        if (hours >= 1) {
            return String.format("%d %s %d %s", hours, context.getString(R.string.hour),
                    mins, context.getString(R.string.min));
        } else {
            return String.format("%d %s", mins, context.getString(R.string.min));
        }
    }
}

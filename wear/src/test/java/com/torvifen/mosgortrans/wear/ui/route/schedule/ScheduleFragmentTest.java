/*
 * Opens route 101's timetable at its second stop from the route screen and checks today's day and
 * hours against the device clock. Offline, the timetable screen must close with a toast.
 * timetable() holds the shared path from the route favourite through the stations list to
 * ScheduleActivity.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import android.support.v7.widget.RecyclerView;

import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.route.vehicle.VehicleRouteActivity;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.open;
import static com.torvifen.mosgortrans.wear.Watch.openFavourite;
import static com.torvifen.mosgortrans.wear.Watch.route;
import static com.torvifen.mosgortrans.wear.Watch.routeFavourite;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.toast;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A route's timetable at a stop, today's hours around the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
    }

    @Test
    public void timetableOpensOnTodayAroundTheCurrentHour() throws Exception {
        FakePhone phone = FakePhone.start();
        ScheduleActivity activity = timetable();

        // Ready once main_content holds a DayOfWeekFragment and the activity shows some text.
        until("today's timetable", () -> activity.getFragmentManager().findFragmentById(R.id.main_content)
                instanceof DayOfWeekFragment && texts(activity).length() > 0);
        // The last request, not the first, because the route screen sent its own requests before
        // the timetable opened.
        assertEquals("/wear_transfer_stations_schedule_request", phone.requests.get(phone.requests.size() - 1));

        // route 101 leaves its first stop every 10 minutes all day (15 at weekends), 3 minutes on to the second
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Indexed by DAY_OF_WEEK - 1: Calendar.SUNDAY is 1, so Sunday sits at 0 and Saturday, 7,
        // at 6.
        String[] days = {"Воскресенье", "Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота"};
        String shown = texts(activity);
        assertTrue(shown, shown.startsWith(days[now.get(Calendar.DAY_OF_WEEK) - 1] + "\n"));
        // Hours show zero-padded on their own line; for example, hour 7 appears as 07.
        assertTrue(shown, shown.contains(String.format("\n%02d\n", hour)));
        // The next hour wraps with % 24; at 23 it would be 00, so the check is waived then.
        assertTrue(shown, shown.contains(String.format("\n%02d\n", (hour + 1) % 24)) || hour == 23);
        // A departure on the hour from the first stop reaches this stop at minute 03; for example,
        // 10:00 gives 10:03.
        assertTrue(shown, shown.contains("03, "));
    }

    @Test
    public void phoneWithoutInternetClosesTheTimetable() throws Exception {
        FakePhone phone = FakePhone.start();
        phone.online = false;
        ScheduleActivity activity = timetable();
        // Polls the activity's isFinishing until it becomes true.
        until("the screen closed", activity::isFinishing);
        assertEquals("Нет подключения к интернету", toast());
    }

    /** The timetable of route 101 at its second stop, opened from the route's screen. */
    private static ScheduleActivity timetable() throws Exception {
        VehicleRouteActivity route = openFavourite(routeFavourite(route(101, 0)), VehicleRouteActivity.class);
        RecyclerView stations = (RecyclerView) route.findViewById(R.id.stations_list);
        // More than one row is needed because the second one is tapped.
        until("the stations", () -> stations.getChildCount() > 1);
        stations.getChildAt(1).performClick();
        return open(nextStarted(ScheduleActivity.class));
    }
}

package com.torvifen.mosgortrans.gui.reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.reminder.scheduledialog.SelectableDay;
import com.torvifen.mosgortrans.push.MgtGcmListenerService;
import com.torvifen.mosgortrans.push.PushServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the favourites, reminder and push tests: waiting for asynchronous results, the
 * app's data provider, things fetched from the stand-in server, and a reminder saved the way
 * AlarmActivity saves one.
 */
public final class Reminders {
    public static final int REGION = 45000000;

    private Reminders() {
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    public static DataProvider data() {
        return app().feather().instance(DataProvider.class);
    }

    /** Runs the main looper, 20 ms of its clock a step, until the condition holds (at most 15 s). */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Lets background work and the main looper run for a while, for checks that nothing happens. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    public static Station station(int id) {
        return data().stationInteractor().getStationById(id, REGION).toBlocking().first();
    }

    public static Route route(int id, int dir) {
        return data().routeInteractor().getRouteById(REGION, id, dir).toBlocking().first();
    }

    /** GCM registration as MainActivity starts it; returns the stored token. */
    public static String registerForPush() throws Exception {
        PushServiceManager.startRegistrationService(app());
        until("the push token", () -> data().localStateInteractor().preferences().getPushToken() != null);
        return data().localStateInteractor().preferences().getPushToken();
    }

    public static List<AlarmState> alarms() {
        return data().alarmInteractor().loadAlarmStates().toBlocking().first();
    }

    /**
     * A reminder for route 101 at station 1001 arriving within the next hour (or by midnight), set up as AlarmActivity's create mode
     * sets it and saved through AlarmPresenter (server and local store).
     */
    public static AlarmState createReminder(String name, int daysMask) throws Exception {
        registerForPush();
        AlarmPresenter presenter = app().feather().instance(AlarmPresenter.class);
        presenter.setStation(station(1001));
        presenter.setRoutes(Collections.singletonList(route(101, 0)));
        Date now = new Date();
        presenter.setTime(now);
        Calendar clock = Calendar.getInstance();
        clock.setTime(now);
        if (clock.get(Calendar.HOUR_OF_DAY) == 23) {
            // an hour from now would end tomorrow; the window ends at midnight instead
            presenter.setArrivalEndTime(24, 0);
        }
        presenter.setSchedule(SelectableDay.createWeek(daysMask));
        presenter.alarmTimeSelected(null);
        presenter.setAlarmTitle(name);
        final AtomicBoolean saved = new AtomicBoolean();
        presenter.saveAlarm(() -> saved.set(true), () -> {
            throw new AssertionError("saving the reminder failed");
        });
        until("the reminder saved", saved::get);
        for (AlarmState state : alarms()) {
            if (data().serialization().toAlarm(state.alarmJson().get()).name().equals(name)) {
                return state;
            }
        }
        throw new AssertionError("reminder not stored: " + name);
    }

    /** A GCM message delivered as the stand-in delivers it: the service started with the RECEIVE action. */
    public static void push(String alertUid, String title, String body) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender")
                .putExtra("title", title)
                .putExtra("body", body);
        if (alertUid != null) {
            message.putExtra("alert_uid", alertUid);
        }
        Robolectric.buildService(MgtGcmListenerService.class, message).create().startCommand(0, 1);
    }

    public static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The mute time the code computes from the reminder's window is today's UTC date plus its end, so the tests run
     * with UTC as the default time zone, where createReminder's window always ends later today.
     */
    public static TimeZone useUtc() {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        return before;
    }

    public static AlarmState stored(int alarmId) {
        return data().alarmInteractor().getAlarmStateByAlarmId(alarmId);
    }

    /** The text of a shown Snackbar, or null. */
    public static String snackbarText(View root) {
        View bar = find(root, android.support.design.R.id.snackbar_text);
        return bar instanceof TextView ? ((TextView) bar).getText().toString() : null;
    }

    public static View find(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

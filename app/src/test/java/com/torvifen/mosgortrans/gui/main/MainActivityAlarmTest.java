/*
 * Checks the alarm dialogs that MainActivity shows for reminders. A reminder is created and a push
 * is delivered for it, then the dialog is reached in three ways: by launching from the
 * notification's content intent, by handing that intent to an already running activity through
 * deliver(), and by a push while the app is in the foreground. The class runs in UTC and puts the
 * previous default time zone back afterwards, and each test clears the intro flag first so that
 * MainActivity shows its own content. The dialog's negative button mutes the reminder, and in the
 * first test it also opens the reminder list.
 */
package com.torvifen.mosgortrans.gui.main;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.gui.reminder.AlarmListFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import static com.torvifen.mosgortrans.gui.reminder.Reminders.app;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.createReminder;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.data;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.notifications;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.push;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.settle;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.stored;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.until;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.useUtc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app alarm dialogs, on a tap on the notification and on a push while the app is open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAlarmTest {
    /**
     * Holds the default time zone from before the class, so that it can be restored.
     */
    private static TimeZone zone;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
        // useUtc switches the default to UTC and returns the zone it replaced.
        zone = useUtc();
    }

    @AfterClass
    public static void zone() {
        TimeZone.setDefault(zone);
    }

    @Before
    public void seenIntro() {
        // Without this, MainActivity would hand off to the intro slides instead of showing the
        // alarm.
        data().localStateInteractor().preferences().setShowIntro(false);
    }

    @Test
    public void notificationTapShowsTheAlarmAndMuteOpensTheReminderList() throws Exception {
        AlarmState reminder = createReminder("На работу", 127);
        // The push is keyed by the reminder's id as a string, which ties the notification to that
        // reminder.
        push(String.valueOf(reminder.alarmId()), "Автобус 101", "Прибудет через 5 минут");
        // The saved intent behind the notification's PendingIntent is exactly what a tap would
        // deliver.
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(reminder.alarmId()).contentIntent).getSavedIntent();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();

        AlertDialog dialog = alarmDialog();
        assertEquals("Автобус 101", title(dialog));
        assertEquals("Прибудет через 5 минут", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button both sets a mute time on the stored reminder and swaps the reminder
        // list into the container; the test polls until both have happened.
        until("muted and the reminder list", () -> stored(reminder.alarmId()).muteTill().isPresent()
                && activity.getSupportFragmentManager().findFragmentById(com.torvifen.mosgortrans.R.id.fragment_container)
                instanceof AlarmListFragment);
        // The notification is cancelled once the alarm has been handled in the app.
        assertNull(shadowOf(notifications()).getNotification(reminder.alarmId()));
    }

    @Test
    public void notificationTapWhileTheAppRunsShowsTheAlarm() throws Exception {
        AlarmState reminder = createReminder("В гости", 127);
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Pausing and stopping puts the running app into the background before the notification
        // arrives.
        running.pause().stop();
        // Snapshot of the current dialog, so that the wait below can detect a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        push(String.valueOf(reminder.alarmId()), "Автобус 101", "подходит");
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(reminder.alarmId()).contentIntent).getSavedIntent();

        deliver(running, tap);

        until("the alarm dialog", () -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = alarmDialog();
        assertEquals("Автобус 101", title(dialog));
        assertEquals("подходит", message(dialog));
    }

    /**
     * Hands the tap to the running MainActivity, alone in its task, as Android does for the launch
     * mode the manifest declares: onNewIntent for singleTask or singleInstance, and for singleTop
     * or FLAG_ACTIVITY_SINGLE_TOP; otherwise CLEAR_TOP finishes it and a new instance gets the intent.
     */
    private static void deliver(ActivityController<MainActivity> running, Intent tap) throws Exception {
        // Read from the manifest, so the test follows whatever launch mode is declared.
        int mode = app().getPackageManager().getActivityInfo(new ComponentName(app(), MainActivity.class), 0).launchMode;
        // Any mode other than standard, or a SINGLE_TOP flag on the intent, reuses the instance
        // via onNewIntent and then brings it back to the foreground.
        if (mode != ActivityInfo.LAUNCH_MULTIPLE || (tap.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            running.newIntent(tap).restart().resume();
        } else {
            // A standard activity can only be replaced if the intent clears the top, so a missing
            // CLEAR_TOP fails here.
            assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            running.destroy();
            Robolectric.buildActivity(MainActivity.class, tap).setup();
        }
    }

    @Test
    public void pushWhileTheAppIsOpenShowsTheAlarmInPlaceOfTheNotification() throws Exception {
        AlarmState reminder = createReminder("Домой", 127);
        // The activity stays resumed, so the push arrives while the app is in the foreground.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Dialog before = ShadowDialog.getLatestDialog();

        push(String.valueOf(reminder.alarmId()), "Трамвай 7", "Прибудет через 3 минуты");

        until("the alarm dialog", () -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = alarmDialog();
        assertEquals("Трамвай 7", title(dialog));
        assertEquals("Прибудет через 3 минуты", message(dialog));
        // In the foreground the dialog takes the place of the notification, so none is posted.
        assertNull(shadowOf(notifications()).getNotification(reminder.alarmId()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until("muted", () -> stored(reminder.alarmId()).muteTill().isPresent());
    }

    private static AlertDialog alarmDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        assertNotNull(latest);
        // The dialog's toString becomes the failure message, which names the unexpected dialog
        // type.
        assertTrue(latest.toString(), latest instanceof AlertDialog);
        assertTrue(latest.isShowing());
        return (AlertDialog) latest;
    }

    private static String title(AlertDialog dialog) {
        // Support AlertDialogs place their title under the appcompat alertTitle id, not the
        // platform's.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}

/*
 * Tests the "mute for today" action: each test creates a reminder through the Reminders helpers,
 * pushes a notification for it, fires the notification's first action and waits for the
 * ACTION_ALARM_CANCELLED broadcast. The broadcast's boolean result is collected in answers by a
 * receiver registered before every test. The class runs in UTC, set in server() and reset after
 * the class, so the start of the day computed from currentTimeMillis is the app's start of day. A
 * repeating reminder is muted and kept on the server; a one-off reminder is deleted locally and on
 * the server and is answered exactly once.
 */
package com.torvifen.mosgortrans.push;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.AlarmState;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "mute for today" from the alarm notification, handled by CancelAlarmReceiver and answered by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelAlarmReceiverTest {
    /**
     * Its alarms() map shows which reminders the server still holds.
     */
    private static StubServer server;
    /**
     * The zone returned by useUtc, set back as the default after the class.
     */
    private static TimeZone zone;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
        zone = useUtc();
    }

    @AfterClass
    public static void zone() {
        TimeZone.setDefault(zone);
    }

    /**
     * A copy-on-write list, so the receiver can add answers while until polls the list from the
     * test.
     */
    private final List<Boolean> answers = new CopyOnWriteArrayList<>();

    /**
     * Registered on the application before each test; a broadcast without the result extra counts
     * as false.
     */
    @Before
    public void listen() {
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getBooleanExtra(CancelAlarmReceiver.ALARM_CANCELLATION_RESULT_KEY, false));
            }
        }, new IntentFilter(CancelAlarmReceiver.ACTION_ALARM_CANCELLED));
    }

    @Test
    public void muteMutesARepeatingReminderUntilTheEndOfTodaysWindow() throws Exception {
        AlarmState reminder = createReminder("Каждый день", 127);
        push(String.valueOf(reminder.alarmId()), "Автобус 101", "Прибудет через 5 минут");
        Notification notification = shadowOf(notifications()).getNotification(reminder.alarmId());

        // The first action is the mute action; sending its PendingIntent reaches
        // CancelAlarmReceiver.
        notification.actions[0].actionIntent.send();

        until("the answer", () -> !answers.isEmpty());
        assertTrue(answers.get(0));
        assertNull(shadowOf(notifications()).getNotification(reminder.alarmId()));
        Alarm alarm = data().serialization().toAlarm(reminder.alarmJson().get());
        // Floors the current time to whole UTC days: for 1,000,000,000,000 ms, 1,000,000,000,000 /
        // 86,400,000 = 11574, and 11574 × 86,400,000 = 999,993,600,000.
        long startOfUtcDay = System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1) * TimeUnit.DAYS.toMillis(1);
        // muteTill must equal that day start plus the alarm's end_time, taken as seconds and
        // scaled to ms: an end_time of 36000 adds 36,000,000 ms.
        assertEquals(Long.valueOf(startOfUtcDay + alarm.end_time() * 1000L), stored(reminder.alarmId()).muteTill().get());
        assertTrue(server.alarms().containsKey(reminder.alarmId()));

        // A second push for the muted reminder posts no notification at all.
        push(String.valueOf(reminder.alarmId()), "Автобус 101", "Прибудет через 5 минут");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void muteDeletesAOneOffReminderBeforeAnsweringOnce() throws Exception {
        AlarmState reminder = createReminder("Только сегодня", 0);
        push(String.valueOf(reminder.alarmId()), "Автобус 101", "Прибудет через 5 минут");
        assertNotNull(shadowOf(notifications()).getNotification(reminder.alarmId()));

        shadowOf(notifications()).getNotification(reminder.alarmId()).actions[0].actionIntent.send();

        until("the answer", () -> !answers.isEmpty());
        assertTrue(answers.get(0));
        // By the time the answer arrives, the one-off reminder is already gone locally and on the
        // server.
        assertNull(stored(reminder.alarmId()));
        assertFalse(server.alarms().containsKey(reminder.alarmId()));
        // After everything pending has settled, the reminder has not come back, only one answer
        // was broadcast and no alarm states remain.
        settle();
        assertNull(stored(reminder.alarmId()));
        assertEquals(1, answers.size());
        assertTrue(data().alarmInteractor().loadAlarmStates().toBlocking().first().isEmpty());
    }
}

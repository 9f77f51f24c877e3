/*
 * Drives alarm pushes through the Reminders helper in a Robolectric run against the test server,
 * then checks what the notification manager shadow holds and what the app's newAlarmOccured stream
 * emitted. The positive test creates a reminder, subscribes to the stream and pushes with the
 * reminder's id. It then checks the posted notification's texts, sound, single mute action and
 * content intent, and that the stream emitted exactly one event. The negative test pushes an
 * unknown id, a null id, a disabled reminder's id and a muted reminder's id, and expects no
 * notification and no event. The server and UTC are set up once per class, and the saved zone is
 * restored after the last test.
 */
package com.torvifen.mosgortrans.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.reminder.AlarmListPresenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;

import static com.torvifen.mosgortrans.gui.reminder.Reminders.app;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.createReminder;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.data;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.notifications;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.push;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.stored;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.until;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.useUtc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An alarm push delivered to MgtGcmListenerService.
 */
@RunWith(RobolectricTestRunner.class)
public class MgtGcmListenerServiceTest {
    private static TimeZone zone;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, before any reminder is created against it.
        TestServer.start();
        zone = useUtc();
    }

    @AfterClass
    public static void zone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void pushForAReminderPostsTheNotificationWithItsMuteActionAndFiresTheAlarm() throws Exception {
        AlarmState reminder = createReminder("На работу", 127);
        // The push carries the alarm id as a string, so the same string form is compared in the
        // intent extras and the stream events below.
        String id = String.valueOf(reminder.alarmId());
        // A copy-on-write list, so an event added from whichever thread delivers it cannot race
        // the reads made by the assertions.
        List<AlarmNotificationData> fired = new CopyOnWriteArrayList<>();
        // Subscribed before the push so an event emitted during it is caught, and unsubscribed
        // right after so nothing later lands in this list.
        Subscription listening = app().newAlarmOccured().subscribe(fired::add);

        push(id, "Автобус 101", "Прибудет через 5 минут");
        listening.unsubscribe();

        // The notification is looked up under the reminder's alarm id, so the service is expected
        // to use that id as the notification id.
        Notification notification = shadowOf(notifications()).getNotification(reminder.alarmId());
        assertNotNull(notification);
        assertEquals("Автобус 101", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Прибудет через 5 минут", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The sound must be the raw resource push_alert addressed by package name; the next line
        // checks that the resource exists, because a Uri comparison alone would also pass for a
        // missing file.
        assertEquals(Uri.parse("android.resource://" + app().getPackageName() + "/raw/push_alert"), notification.sound);
        assertNotEquals(0, app().getResources().getIdentifier("push_alert", "raw", app().getPackageName()));

        // Exactly one action is allowed, the mute action: its PendingIntent must be a broadcast
        // carrying ACTION_CANCEL and the same id string.
        assertEquals(1, notification.actions.length);
        assertEquals(app().getString(R.string.push_alert_mute), notification.actions[0].title.toString());
        Intent mute = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertTrue(shadowOf(notification.actions[0].actionIntent).isBroadcast());
        assertEquals(MgtGcmListenerService.ACTION_CANCEL, mute.getAction());
        assertEquals(id, mute.getStringExtra(MgtGcmListenerService.KEY_ALARM_ID));

        // A tap must open MainActivity with the clicked flag set and with the id, title and body
        // copied into the extras.
        PendingIntent content = notification.contentIntent;
        Intent open = shadowOf(content).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(MainActivity.ALARM_NOTIFICATION_CLICKED, false));
        assertEquals(id, open.getStringExtra(MgtGcmListenerService.KEY_ALARM_ID));
        assertEquals("Автобус 101", open.getStringExtra(MgtGcmListenerService.KEY_TITLE));
        assertEquals("Прибудет через 5 минут", open.getStringExtra(MgtGcmListenerService.KEY_BODY));

        // The stream must have emitted exactly once, with the id, title and body of the push.
        assertEquals(1, fired.size());
        assertEquals(id, fired.get(0).alarmId);
        assertEquals("Автобус 101", fired.get(0).title);
        assertEquals("Прибудет через 5 минут", fired.get(0).body);
    }

    @Test
    public void pushesForUnknownDisabledOrMutedRemindersAndOtherMessagesShowNothing() throws Exception {
        // Collects events across all four pushes below; the test passes only if none arrives.
        List<AlarmNotificationData> fired = new CopyOnWriteArrayList<>();
        Subscription listening = app().newAlarmOccured().subscribe(fired::add);

        // An id with no reminder behind it.
        push("9999", "Неизвестное", "нет такого напоминания");
        // A message with no alarm id at all.
        push(null, "Без номера", "не напоминание");

        AlarmState disabled = createReminder("Выключенное", 127);
        AtomicBoolean off = new AtomicBoolean();
        // Switches the reminder off through the presenter; the first callback sets the flag once
        // the change is applied, and the second one does nothing.
        app().feather().instance(AlarmListPresenter.class).setAlarmEnabled(disabled, false, state -> off.set(true), () -> {
        });
        // Waits for the switch-off to finish, so the push meets an already disabled reminder.
        until("switched off", off::get);
        push(String.valueOf(disabled.alarmId()), "Выключенное", "выключено");

        AlarmState muted = createReminder("Заглушённое", 127);
        AtomicBoolean done = new AtomicBoolean();
        // Muting is asynchronous, so the wait below needs both the callback and a stored muteTill
        // before the push is sent.
        data().alarmInteractor().muteAlarmForToday(muted.alarmId(), ok -> done.set(true));
        until("muted", () -> done.get() && stored(muted.alarmId()).muteTill().isPresent());
        push(String.valueOf(muted.alarmId()), "Заглушённое", "заглушено до конца окна");

        listening.unsubscribe();
        // None of the four pushes may post a notification or emit an event.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertTrue(fired.isEmpty());
    }
}

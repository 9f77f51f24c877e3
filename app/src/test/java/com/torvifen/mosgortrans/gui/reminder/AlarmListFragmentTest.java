/*
 * Runs the reminder list fragment inside a fresh MainActivity and checks each row action against
 * the test server and the local store. Reminders are saved beforehand through
 * Reminders.createReminder, and open() commits the fragment with commitNow. Every check polls with
 * until, so server calls and list reloads finish on the main looper. row() and itemSwitch() read
 * the first child of the list, so each test works with a single reminder.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.route.ScreenTestKit;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;
import com.torvifen.mosgortrans.push.CancelAlarmReceiver;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.thrift.SIP;

import static com.torvifen.mosgortrans.gui.reminder.Reminders.alarms;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.app;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.createReminder;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.data;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.snackbarText;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.stored;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminder list (MainActivity menu item 3) over the local store and the server's alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    private MainActivity activity;
    private AlarmListFragment fragment;

    @Before
    public void seenIntro() throws Exception {
        // Leftovers from earlier tests are reset and the intro flag cleared before any reminder is
        // created or activity built.
        ScreenTestKit.resetLeftovers();
        data().localStateInteractor().preferences().setShowIntro(false);
    }

    @Test
    public void switchTurnsTheReminderOffAndOnThroughTheServer() throws Exception {
        // Mask 31 sets the bits of the first five day rows.
        AlarmState created = createReminder("На работу", 31);
        int firstId = created.alarmId();
        assertTrue(server.alarms().containsKey(firstId));
        open();
        until("the row", () -> fragment.alarmList.getChildCount() == 1);
        assertEquals("На работу", ((TextView) row().findViewById(R.id.title)).getText().toString());
        assertTrue(itemSwitch().isChecked());

        itemSwitch().performClick();
        // Switching off deletes the server alarm but keeps the local entry, marked disabled;
        // waiting for the switch to be enabled again waits for the call to end.
        until("switched off", () -> !stored(firstId).enabled() && itemSwitch().isEnabled());
        assertFalse(server.alarms().containsKey(firstId));

        itemSwitch().performClick();
        // Switching on inserts a new server alarm, so the single local entry comes back with a new
        // id and the old id disappears from the store.
        until("switched on", () -> alarms().size() == 1 && alarms().get(0).alarmId() != firstId
                && itemSwitch().isEnabled());
        AlarmState again = alarms().get(0);
        assertTrue(again.enabled());
        assertTrue(server.alarms().containsKey(again.alarmId()));
        assertEquals("На работу", server.alarms().get(again.alarmId()).name);
        assertNull(stored(firstId));
        assertTrue(itemSwitch().isChecked());
    }

    @Test
    public void swipeDeleteRemovesTheReminderAndLeavesThePlaceholder() throws Exception {
        // Mask 0 picks no days.
        AlarmState created = createReminder("В институт", 0);
        open();
        until("the row", () -> fragment.alarmList.getChildCount() == 1);

        // The row's delete view triggers the same removal as a swipe, without simulating a
        // gesture.
        row().findViewById(R.id.delete).performClick();

        // With no reminders left, the list shows its placeholder text.
        until("the placeholder", () -> fragment.tvPlaceholder.getVisibility() == View.VISIBLE);
        assertTrue(alarms().isEmpty());
        assertFalse(server.alarms().containsKey(created.alarmId()));
        assertEquals(app().getString(R.string.reminder_placeholder), fragment.tvPlaceholder.getText().toString());

        // its link opens route planning with the bottom sheet
        ClickableSpan[] links = ((Spanned) fragment.tvPlaceholder.getText())
                .getSpans(0, fragment.tvPlaceholder.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(fragment.tvPlaceholder);
        until("route planning", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof RoutePlanningFragment);
    }

    @Test
    public void rowTapOpensTheReminderForEditing() throws Exception {
        AlarmState created = createReminder("Домой", 96);
        open();
        until("the row", () -> fragment.alarmList.getChildCount() == 1);
        // Earlier recorded starts are cleared, so the next started activity is the one the row tap
        // causes.
        shadowOf(activity).clearNextStartedActivities();

        row().findViewById(R.id.item).performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), edit.getComponent().getClassName());
        // ARG_ACTION 1 and the reminder as JSON under ARG_ALARM_STATE are what the edit launch
        // puts in the intent.
        assertEquals(1, edit.getIntExtra(AlarmActivity.class.getName() + ".ARG_ACTION", 0));
        AlarmState passed = data().serialization().toAlarmState(
                edit.getStringExtra(AlarmActivity.class.getName() + ".ARG_ALARM_STATE"));
        assertEquals(created.alarmId(), passed.alarmId());
    }

    @Test
    public void switchRefusedByTheServerShowsTheErrorAndRevertsTheRow() throws Exception {
        AlarmState created = createReminder("На дачу", 64);
        open();
        until("the row", () -> fragment.alarmList.getChildCount() == 1);
        // the server no longer knows the alarm, so its delete_alarm answers false
        new SIP.Client(new TBinaryProtocol(new THttpClient(server.baseUrl()), true, true))
                .delete_alarm(created.alarmId());

        // The app's delete now fails, so the switch change must be undone.
        itemSwitch().performClick();

        String error = app().getString(R.string.error_save_alarm_server_error);
        until("the error", () -> error.equals(snackbarText(activity.getWindow().getDecorView())));
        // The row returns to checked and enabled, and the local entry stays enabled.
        until("the row reverted", () -> itemSwitch().isChecked() && itemSwitch().isEnabled());
        assertTrue(stored(created.alarmId()).enabled());
    }

    @Test
    public void cancelledAlarmBroadcastReloadsTheListOrShowsTheFailure() throws Exception {
        open();
        // Starting from an empty list means the later reload shows as the list turning visible
        // with one row.
        until("the placeholder", () -> fragment.tvPlaceholder.getVisibility() == View.VISIBLE);

        Intent failed = new Intent(CancelAlarmReceiver.ACTION_ALARM_CANCELLED)
                .putExtra(CancelAlarmReceiver.ALARM_CANCELLATION_RESULT_KEY, false);
        // A false cancellation result shows the deletion-failure message.
        app().sendBroadcast(failed);
        String error = app().getString(R.string.error_alarm_deletion_failed);
        until("the failure", () -> error.equals(snackbarText(activity.getWindow().getDecorView())));

        // Mask 127 sets all seven day bits; the reminder is saved without the list knowing, so
        // only the reload after the successful broadcast can show it.
        createReminder("Вечером", 127);
        app().sendBroadcast(new Intent(CancelAlarmReceiver.ACTION_ALARM_CANCELLED)
                .putExtra(CancelAlarmReceiver.ALARM_CANCELLATION_RESULT_KEY, true));
        until("the reloaded list", () -> fragment.alarmList.getVisibility() == View.VISIBLE
                && fragment.alarmList.getChildCount() == 1);
    }

    /** As MainActivity's menu item 3 does. */
    private void open() {
        // Each call builds a new MainActivity; commitNow runs the transaction at once, so the
        // fragment's views exist when open returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = AlarmListFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, AlarmListFragment.TAG).commitNow();
    }

    private View row() {
        return fragment.alarmList.getChildAt(0);
    }

    private SwitchCompat itemSwitch() {
        return (SwitchCompat) row().findViewById(R.id.item_switch);
    }
}

/*
 * Drives AlarmActivity under Robolectric against the server from TestServer, checking what a
 * reminder save writes to the server's alarm map and to the local store read through
 * Reminders.alarms(). Each test builds a MainActivity as host and calls AlarmActivity's own start
 * helpers. It then replays the intent Robolectric recorded, so the screen gets the same extras a
 * real launch would. The picker helpers click a row, wait for the dialog, set values and press its
 * positive button. Reminders.until pumps the main looper while it polls, so asynchronous saves and
 * dialog transactions complete during the waits.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.ImmutableStation;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.util.DateTimeUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.StubServer;
import stubserver.thrift.Alarm;

import static com.torvifen.mosgortrans.gui.reminder.Reminders.alarms;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.app;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.createReminder;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.data;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.registerForPush;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.route;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.settle;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.snackbarText;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.station;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating and editing a reminder in AlarmActivity, saved on the server and in the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    /**
     * Started once for the whole class, so alarms from earlier tests can still be in
     * server.alarms(); that is why the blank-title test takes the map size before its click
     * instead of expecting it empty.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    private MainActivity main;

    /**
     * The intro flag is cleared before MainActivity is set up, because setup() runs its creation
     * right away.
     */
    @Before
    public void launcher() {
        data().localStateInteractor().preferences().setShowIntro(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void createSavesTitleWindowDaysAndLeadTime() throws Exception {
        // Registration runs first because the saved alarm carries the push token as device_id,
        // checked below.
        String token = registerForPush();
        AlarmActivity screen = openCreate();
        // In create mode the title starts as the station's name, here that of station 1001.
        assertEquals("Садовая площадь", screen.alarmTitle.getText().toString());

        screen.alarmTitle.setText("На работу");
        pickTime(screen, R.id.arrival_start_time, 8, 0);
        pickTime(screen, R.id.arrival_end_time, 9, 30);
        // The raw field text is passed as the assertion message, so a failure shows what was
        // displayed.
        assertTrue(screen.arrivalStartTime.getText().toString(), screen.arrivalStartTime.getText().toString().contains("08:00"));
        // Positions 0 and 2 are the first and third day rows; as bits 1 and 4 they make the days
        // mask 5 asserted on the server below.
        pickDays(screen, 0, 2);
        assertEquals("Пн, Ср", screen.schedule.getText().toString());
        // Index 2 of the lead-time list reads "за 10 мин" and is sent as notification_time 10.
        pickLeadTime(screen, 2);
        assertEquals("за 10 мин", screen.alarmTime.getText().toString());

        screen.btnSave.performClick();

        until("the saved reminder", () -> alarms().size() == 1);
        AlarmState local = alarms().get(0);
        Alarm alarm = server.alarms().get(local.alarmId());
        assertEquals("На работу", alarm.name);
        // The server holds window times shifted by timeShiftInSeconds; adding the shift back gives
        // seconds after local midnight, so 08:00 is 8 × 3600 = 28800 and 09:30 is 34200.
        int shift = DateTimeUtils.timeShiftInSeconds();
        assertEquals(8 * 3600, alarm.start_time + shift);
        assertEquals(9 * 3600 + 30 * 60, alarm.end_time + shift);
        assertEquals(5, alarm.days);
        // Picking weekdays leaves concrete_day unset on the server alarm.
        assertFalse(alarm.isSetConcrete_day());
        assertEquals(10, alarm.notification_time);
        assertEquals(token, alarm.device_id);
        // Station 1001 and route 101 are the ones openCreate passes in.
        assertEquals(1001, alarm.station_id);
        assertEquals(101, alarm.routes.get(0).route_id);
        assertTrue(local.enabled());
        // With ACTION_AFTER_CREATE_FINISH the screen finishes itself once the save succeeds.
        until("the screen closed", screen::isFinishing);
    }

    @Test
    public void createFromAStationScreenOpensTheAlarmList() throws Exception {
        registerForPush();
        // ACTION_AFTER_CREATE_OPEN_ALARM_LIST makes the screen start MainActivity after a save
        // instead of only finishing.
        AlarmActivity.startActivity(main, station(1001), Collections.singletonList(route(101, 0)),
                data().serialization(), AlarmActivity.ACTION_AFTER_CREATE_OPEN_ALARM_LIST);
        // The launch intent is taken from what Robolectric recorded on main and replayed into a
        // built AlarmActivity.
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        screen.btnSave.performClick();

        until("the screen closed", screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from that intent shows whether the intent alone leads to the alarm
        // list in fragment_container.
        MainActivity list = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        until("the alarm list", () -> list.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof AlarmListFragment);
    }

    @Test
    public void editReplacesTheReminderOnTheServerAndReportsOk() throws Exception {
        // Mask 96 sets the bits of the last two day rows, shown as "Сб, Вс" below.
        AlarmState created = createReminder("Домой", 96);
        // Passing an AlarmState opens edit mode, here with no station and request code 1.
        AlarmActivity.startActivityForResult(main, null, 1, created, data().serialization());
        Intent intent = shadowOf(main).getNextStartedActivity();
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
        assertEquals("Домой", screen.alarmTitle.getText().toString());
        assertEquals("Сб, Вс", screen.schedule.getText().toString());

        screen.alarmTitle.setText("Домой с работы");
        screen.btnSave.performClick();

        // An edit is saved as a new server alarm, so this waits for a single local entry with a
        // different id and for the old id to be gone from the server.
        until("the replaced reminder", () -> alarms().size() == 1 && alarms().get(0).alarmId() != created.alarmId()
                && !server.alarms().containsKey(created.alarmId()));
        Alarm alarm = server.alarms().get(alarms().get(0).alarmId());
        assertEquals("Домой с работы", alarm.name);
        assertEquals(96, alarm.days);
        until("the screen closed", screen::isFinishing);
        // Edit mode reports RESULT_OK to its caller before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void blankTitleShowsItsMessageAndSavesNothing() throws Exception {
        registerForPush();
        AlarmActivity screen = openCreate();
        int before = server.alarms().size();

        // A title of only spaces counts as blank, not just the empty string.
        screen.alarmTitle.setText("   ");
        screen.btnSave.performClick();

        String message = app().getString(R.string.text_reminder_enter_name);
        // snackbarText searches the decor view for the Snackbar's text and gives null until one
        // shows.
        until("the message", () -> message.equals(snackbarText(screen.getWindow().getDecorView())));
        // settle lets background work run for a while, so a save that should not happen has time
        // to reach the server before the counts are compared.
        settle();
        assertEquals(before, server.alarms().size());
        assertTrue(alarms().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void saveRefusedByTheServerCanBeRetried() throws Exception {
        registerForPush();
        // a station the server does not know, so its insert_alarm fails
        Station unknown = ImmutableStation.builder().from(station(1001)).station_id(424242).build();
        AlarmActivity screen = create(unknown).get();

        screen.btnSave.performClick();

        String error = app().getString(R.string.error_save_alarm_server_error);
        until("the error", () -> error.equals(snackbarText(screen.getWindow().getDecorView())));
        // After the failure the save button is enabled again and the progress bar hidden, so the
        // user can retry.
        until("the save button enabled", screen.btnSave::isEnabled);
        assertEquals(View.INVISIBLE, screen.progressBar.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void daysPickedAfterTheScreenIsRecreatedAreShown() throws Exception {
        ActivityController<AlarmActivity> controller = create(station(1001));
        // Opening the day dialog and executing pending transactions puts the "schedule" dialog
        // fragment in the manager before the recreate, so it is restored with the new activity.
        controller.get().findViewById(R.id.item_schedule).performClick();
        controller.get().getFragmentManager().executePendingTransactions();

        controller.recreate();

        AlarmActivity screen = controller.get();
        // chooseDays skips the row click, since the restored dialog is already showing.
        chooseDays(screen, 1, 4);
        assertEquals("Вт, Пт", screen.schedule.getText().toString());
    }

    /** Create mode as the planned-route screen starts it: station 1001 with route 101. */
    private AlarmActivity openCreate() {
        return create(station(1001)).get();
    }

    /**
     * Launches create mode with ACTION_AFTER_CREATE_FINISH and route 101 direction 0; returning
     * the controller lets a test call recreate().
     */
    private ActivityController<AlarmActivity> create(Station station) {
        AlarmActivity.startActivity(main, station, Collections.singletonList(route(101, 0)),
                data().serialization(), AlarmActivity.ACTION_AFTER_CREATE_FINISH);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AlarmActivity.class, intent).setup();
    }

    private static void pickTime(AlarmActivity screen, int button, int hour, int minute) throws Exception {
        screen.findViewById(button).performClick();
        // executePendingTransactions makes the dialog fragment just shown findable by its "time"
        // tag at once.
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) screen.getFragmentManager().findFragmentByTag("time");
        until("the time picker", () -> picker.getDialog() != null && picker.getDialog().isShowing());
        // first searches the dialog's views depth-first for its TimePicker.
        TimePicker time = first(picker.getDialog().getWindow().getDecorView(), TimePicker.class);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        ((android.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting until the fragment is no longer added makes sure the chosen time is delivered
        // before the next step reads the screen.
        until("the time picker closed", () -> !picker.isAdded());
    }

    private static void pickDays(AlarmActivity screen, int... positions) throws Exception {
        screen.findViewById(R.id.item_schedule).performClick();
        chooseDays(screen, positions);
    }

    private static void chooseDays(AlarmActivity screen, int... positions) throws Exception {
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("schedule");
        // The list is usable only once all seven day rows are laid out, because positions index
        // its child views directly.
        until("the day picker", () -> dialog.getDialog() != null
                && ((RecyclerView) dialog.getDialog().findViewById(R.id.days_list)).getChildCount() == 7);
        RecyclerView days = (RecyclerView) dialog.getDialog().findViewById(R.id.days_list);
        for (int position : positions) {
            // Each click toggles one row; position 0 is the first row.
            days.getChildAt(position).performClick();
        }
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the day picker closed", () -> !dialog.isAdded());
    }

    private static void pickLeadTime(AlarmActivity screen, int index) throws Exception {
        screen.findViewById(R.id.item_reminder_time).performClick();
        // The lead-time chooser is a MaterialDialog, taken as the latest dialog Robolectric
        // recorded.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Pre-order depth-first search that returns the first view of the type, the root included, or
     * null when none matches.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

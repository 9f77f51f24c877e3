/*
 * Screen for creating or editing a reminder. The static starters pack an action code into the
 * Intent, plus either JSON for a station and routes or an existing AlarmState, and onCreate
 * decodes these to seed AlarmPresenter. The activity acts as the view: click handlers forward to
 * the presenter, and the presenter calls back the show* methods to fill fields and open pickers.
 * Picker results flow back through presenter setters, and startTime and endTime cache the last
 * shown arrival bounds so a time picker can open at them. Saving validates the title, then passes
 * success and failure callbacks to presenter.saveAlarm, which decide whether to finish, open the
 * main screen or re-enable the button.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding.view.RxView;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.framework.adapter.RouteAdapter;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.reminder.scheduledialog.ScheduleDialog;
import com.torvifen.mosgortrans.gui.reminder.scheduledialog.SelectableDay;
import com.torvifen.mosgortrans.util.AnalyticUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mirko.android.datetimepicker.time.TimePickerDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Activity for alarm scheduling
 * <p/>
 * There are two ways to start this activity
 * 1. For creating alarm we need to know station, routes, alarm time
 * 2. For alarm editing we need to know the alarm state
 * <p/>
 * {@link AlarmActivity#startActivity}
 * {@link AlarmActivity#startActivityForResult}
 */
public class AlarmActivity extends BaseActivity
    implements IAlarmView, ScheduleDialog.OnDaysSelectedListener {
    private static final String LOG_TAG = LogUtils.makeLogTag(AlarmActivity.class);

    /**
     * Intent extra holding ACTION_EDIT or ACTION_CREATE; onCreate falls back to ACTION_CREATE when
     * it is absent.
     */
    private static final String ARG_ACTION = "com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_ACTION";

    /**
     * Carries the AlarmState as JSON made by ISerialization.toJson and is read only in edit mode.
     */
    private static final String ARG_ALARM_STATE =
        "com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_ALARM_STATE";

    /**
     * The station and route list also travel as JSON strings; they are read only in create mode
     * and each one is optional.
     */
    private static final String ARG_STATION = "com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_STATION";

    private static final String ARG_ROUTE_LIST =
        "com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_ROUTE_LIST";

    /**
     * Read in saveClick, not onCreate, to choose what happens after a successful create.
     */
    private static final String ARG_ACTION_AFTER_CREATE =
        "com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_ACTION_AFTER_CREATE";

    /**
     * Values for actionAfterCreate: FINISH only closes the screen, and OPEN_ALARM_LIST also opens
     * MainActivity, which is the default when the extra is missing.
     */
    public static final int ACTION_AFTER_CREATE_FINISH = 1;

    public static final int ACTION_AFTER_CREATE_OPEN_ALARM_LIST = 2;

    /**
     * These codes share numeric values with the ACTION_AFTER_CREATE constants but are stored under
     * a different extra, so the two sets are never compared with each other.
     */
    private static final int ACTION_EDIT = 1;

    private static final int ACTION_CREATE = 2;

    /**
     * we can create and edit alarm in this activity
     */
    private int action;

    /**
     * Set only in edit mode from the Intent; showSchedule also reads it to show a concrete day
     * when no weekday is selected.
     */
    private AlarmState alarmState;

    @Inject
    private AlarmPresenter presenter;

    /**
     * saveClick trims this text and rejects an empty result before passing it to the presenter.
     */
    @Bind(R.id.reminder_title)
    EditText alarmTitle;

    @Bind(R.id.station_name)
    EditText stationName;

    @Bind(R.id.route_list)
    RecyclerView routeList;

    @Bind(R.id.arrival_start_time)
    Button arrivalStartTime;

    @Bind(R.id.arrival_end_time)
    Button arrivalEndTime;

    @Bind(R.id.schedule)
    TextView schedule;

    @Bind(R.id.progressbar)
    ContentLoadingProgressBar progressBar;

    @Bind(R.id.reminder_time)
    TextView alarmTime;

    @Bind(R.id.btn_save)
    Button btnSave;

    @Bind(R.id.item_schedule)
    RelativeLayout itemChedule;

    @Bind(R.id.item_reminder_time)
    RelativeLayout itemReminderTime;

    /**
     * Decoded from the Intent in create mode; either value stays null when the starter had no
     * serializer or no value to pass.
     */
    private Station station;

    private List<Route> routes;

    private RouteAdapter routeAdapter;

    /**
     * Mode flags passed to showArrivalTimePicker to choose which cached time seeds the dialog, so
     * the two values must differ.
     */
    private int fStartTime = 0;

    private int fEndTime = 1;

    /**
     * Last start and end times shown; the picker reads them, so each must be set by its show
     * method before the matching picker opens.
     */
    private Date startTime;

    private Date endTime;

    /**
     * Edit alarm
     */
    public static void startActivityForResult(Activity activity, Fragment fragment, int requestCode,
                                              AlarmState alarmState,
                                              ISerialization serialization) {
        // Edit mode ships the whole AlarmState as JSON so onCreate can rebuild it from the Intent
        // alone.
        Intent intent = new Intent(activity, AlarmActivity.class);
        intent.putExtra(ARG_ACTION, ACTION_EDIT);
        intent.putExtra(ARG_ALARM_STATE, serialization.toJson(alarmState));

        // Starting through the fragment delivers the result to that fragment's onActivityResult
        // rather than the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Set alarm on station with {@code routes}
     */
    public static void startActivity(Activity activity, Station station,
                                     List<Route> routes, ISerialization gson,
                                     int actionAfterCreate) {
        Intent intent = new Intent(activity, AlarmActivity.class);
        intent.putExtra(ARG_ACTION, ACTION_CREATE);

        intent.putExtra(ARG_ACTION_AFTER_CREATE, actionAfterCreate);

        // Without a serializer neither the station nor the routes is attached, and onCreate then
        // starts with both null.
        if (gson != null) {
            if (station != null) {
                intent.putExtra(ARG_STATION, gson.toJson(station));
            }

            if (routes != null) {
                intent.putExtra(ARG_ROUTE_LIST, gson.toJson(routes));
            }
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast if injection left the presenter or dataProvider unset, since both are used
        // below.
        Preconditions.checkNotNull(presenter);
        Preconditions.checkNotNull(dataProvider);

        setContentView(R.layout.activity_reminder);
        // Views must be bound before bindView, because the presenter's show* callbacks write into
        // these fields.
        ButterKnife.bind(this);

        presenter.bindView(this);

        // The adapter has to exist before the presenter is seeded further down, since showRoutes
        // clears and refills it.
        routeAdapter = new RouteAdapter(AlarmActivity.this, null, null);
        routeList.setAdapter(routeAdapter);
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        routeList.setNestedScrollingEnabled(false);


        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (dataProvider != null) {
                // A missing extra is treated as create mode.
                action = intent.getIntExtra(ARG_ACTION, ACTION_CREATE);

                if (action == ACTION_CREATE) {
                    ISerialization serialization = dataProvider.serialization();

                    String jsonStation = intent.getStringExtra(ARG_STATION);
                    if (jsonStation != null) {
                        station = serialization.toStation(jsonStation);
                    }

                    String jsonList = intent.getStringExtra(ARG_ROUTE_LIST);
                    if (jsonList != null) {
                        routes = serialization.toRouteList(jsonList);
                    }
                } else if (action == ACTION_EDIT) {
                    ISerialization serialization = dataProvider.serialization();

                    String jsonAlarm = intent.getStringExtra(ARG_ALARM_STATE);
                    if (jsonAlarm != null) {
                        alarmState = serialization.toAlarmState(jsonAlarm);
                    }
                }
            } else {
                LogUtils.error(LOG_TAG, "dataProvider is NULL");
            }
        }

        // throttleFirst lets the first tap through and drops any others within 2000 ms: taps at 0
        // ms and 1500 ms save once, and a tap at 2100 ms saves again. Errors in the click stream
        // are shown as a toast.
        RxView.clicks(btnSave)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((v) -> saveClick(), (t) -> showMessage(t.getMessage()));

        // If edit mode arrived with no alarm state, neither branch runs and the presenter gets no
        // data.
        if (action == ACTION_EDIT && alarmState != null) {
            presenter.setAlarm(alarmState);
        } else if (action == ACTION_CREATE) {
            if (station != null) {
                presenter.setAlarmTitle(StringUtils.tr(station.name()));
                presenter.setStation(station);
            }
            presenter.setTime(new Date());
            presenter.setRoutes(routes);
            presenter.setSchedule(SelectableDay.createWeek(0));
            presenter.alarmTimeSelected(null);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(AlarmActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Create mode goes through onBackPressed with no result. Edit mode reports
                // RESULT_CANCELED so the caller of startActivityForResult can tell that nothing
                // was saved.
                if (action == ACTION_CREATE) {
                    onBackPressed();
                } else if (action == ACTION_EDIT) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @OnClick(R.id.arrival_start_time)
    public void arrivalStartTimeClick() {
        presenter.arrivalStartTimeClicked();
    }

    @OnClick(R.id.arrival_end_time)
    public void arrivalEndTimeClick() {
        presenter.arrivalEndTimeClicked();
    }

    @OnClick(R.id.item_schedule)
    public void scheduleClick() {
        presenter.scheduleClicked();
    }

    @OnClick(R.id.item_reminder_time)
    public void reminderTimeClick() {
        presenter.alarmTimeClicked();
    }

    public void saveClick() {
        AnalyticUtils.sendUserEvent("alarm_activity_save_reminder");

        // The failure callback restores the progress bar and the button so the user can retry. It
        // is wrapped in runOnUiThread so views are touched on the main thread whichever thread
        // calls it.
        Action0 showError = () -> runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            btnSave.setEnabled(true);
            showMessage(R.string.error_save_alarm_server_error);
        });

        // Progress is shown and the button disabled before validation, so every branch below must
        // either undo both or finish the activity.
        progressBar.setVisibility(View.VISIBLE);
        btnSave.setEnabled(false);

        // A title made only of spaces counts as empty after trim().
        if (this.alarmTitle.getText().toString().trim().isEmpty()) {

            View view = findViewById(android.R.id.content);
            if (view != null) {
                Snackbar.make(view, R.string.text_reminder_enter_name,
                    Snackbar.LENGTH_LONG).show();
            }
            progressBar.setVisibility(View.INVISIBLE);
            btnSave.setEnabled(true);
        } else if (this.action == ACTION_CREATE) {
            presenter.setAlarmTitle(this.alarmTitle.getText().toString().trim());

            Action0 after;
            // Defaults to OPEN_ALARM_LIST when the starter set no value.
            int actionAfterCreate =
                getIntent().getIntExtra(ARG_ACTION_AFTER_CREATE, ACTION_AFTER_CREATE_OPEN_ALARM_LIST);
            if (actionAfterCreate == ACTION_AFTER_CREATE_OPEN_ALARM_LIST) {
                // On success, OPEN_ALARM_LIST hides the progress bar, opens MainActivity through
                // openAt and finishes; the other value only hides the progress bar and finishes.
                after = () -> runOnUiThread(() -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    MainActivity.openAt(AlarmActivity.this, 3);
                    finish();
                });
            } else {
                after = () -> runOnUiThread(() -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    finish();
                });
            }
            presenter.saveAlarm(after, showError);
        } else if (this.action == ACTION_EDIT) {
            presenter.setAlarmTitle(this.alarmTitle.getText().toString().trim());
            // Edit success sets RESULT_OK for the caller and finishes, so the progress bar is not
            // reset here.
            presenter.saveAlarm(() -> {
                setResult(RESULT_OK);
                finish();
            }, showError);
        }
    }

    /**
     * Prefers a Snackbar on the content view and falls back to a long Toast when that view is
     * missing, unlike the public String overload, which always uses a short Toast.
     */
    private void showMessage(int resId) {
        View view = findViewById(android.R.id.content);
        if (view != null) {
            Snackbar.make(view, resId, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(AlarmActivity.this, resId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showAlarmTitle(String alarmTitle) {
        // The text goes through StringUtils.tr before display, the same as the station name below.
        this.alarmTitle.setText(StringUtils.tr(alarmTitle));
    }

    @Override
    public void showStationName(String stationName) {
        this.stationName.setText(StringUtils.tr(stationName));
    }

    @Override
    public void showRoutes(List<Route> routes) {
        // Replaces the adapter's contents rather than appending, so repeated calls never duplicate
        // routes.
        routeAdapter.clear();
        routeAdapter.addAll(routes);
    }

    @Override
    public void showArrivalStartTimePicker() {
        // The chosen time goes to the presenter, not straight to the button; the button text
        // changes only when showArrivalStartTime is called.
        showArrivalTimePicker((view, hourOfDay, minute) -> {
            presenter.setArrivalStartTime(hourOfDay, minute);
        }, fStartTime);
    }

    @Override
    public void showArrivalStartTime(int hour, int minute) {
        // Only hour and minute are overwritten on a Calendar for now, so the date, seconds and
        // milliseconds stay current. For example, 9 and 5 display as 09:05 on a 24-hour device and
        // as 09:05 with an AM/PM marker otherwise.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        SimpleDateFormat stf;
        if (android.text.format.DateFormat
            .is24HourFormat(this)) {// режим отображения времени устройства
            stf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            stf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        }
        // Cached for showArrivalTimePicker so the next start picker opens at this time.
        startTime = cal.getTime();
        arrivalStartTime.setText(getString(R.string.text_from_time, stf.format(cal.getTime())));
    }

    @Override
    public void showArrivalEndTimePicker() {
        showArrivalTimePicker((view, hourOfDay, minute) -> {
            presenter.setArrivalEndTime(hourOfDay, minute);
        }, fEndTime);
    }

    @Override
    public void showArrivalEndTime(int hour, int minute) {
        // Same formatting as the start time; endTime caches the value for the end picker.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        SimpleDateFormat stf;
        if (android.text.format.DateFormat
            .is24HourFormat(this)) {// режим отображения времени устройства
            stf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            stf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        }
        endTime = cal.getTime();
        arrivalEndTime.setText(getString(R.string.text_to_time, stf.format(cal.getTime())));
    }

    @Override
    public void showSchedulePicker(List<SelectableDay> selectableDays) {
        // The chosen days come back through onDaysSelected, because this activity implements
        // ScheduleDialog.OnDaysSelectedListener.
        ScheduleDialog dialog =
            ScheduleDialog.newInstance(this, selectableDays);
        dialog.show(getFragmentManager(), "schedule");
    }

    @Override
    public void onDaysSelected(List<SelectableDay> days) {
        presenter.setSchedule(days);
    }

    @Override
    public void showSchedule(List<SelectableDay> selectableDays) {
        // The labels of the selected days are joined with ", ", so three selected days show their
        // three labels separated by commas.
        List<String> days = new ArrayList<>();
        for (SelectableDay selectableDay : selectableDays) {
            if (selectableDay.isSelected()) {
                days.add(getString(selectableDay.getLabel()));
            }
        }
        // With no day selected, an alarm being edited shows its concrete day if it has one;
        // otherwise the text falls back to today.
        if (days.size() > 0) {
            schedule.setText(TextUtils.join(", ", days));
        } else if (alarmState != null && alarmState.concrete_day().isPresent()) {
            // concrete_day is taken as seconds, and multiplying by the long 1000L keeps the
            // millisecond product in long arithmetic: 86400 becomes 86400000.
            long millis = alarmState.concrete_day().get() * 1000L;
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            schedule.setText(sdf.format(new Date(millis)));
        } else {
            schedule.setText(R.string.today);
        }
    }

    @Override
    public void showAlarmTimePicker(int selectedValue) {
        // Titles and values are parallel arrays, where index i in one matches index i in the
        // other; the length check enforces this.
        List<String> entries = Arrays.asList(getResources().getStringArray(R.array.reminder_times_titles));
        String[] entryValues = getResources().getStringArray(R.array.reminder_times_values);

        if (entries.size() != entryValues.length) {
            throw new IllegalStateException("Arrays reminder_times_titles and " +
                                            "reminder_times_titles must have same length");
        }

        String selectedValueString = String.valueOf(selectedValue);

        // Finds the index whose value string equals selectedValue; for example, values "0", "5",
        // "15" with a selectedValue of 15 give position 2.
        int selectedPosition = 0;
        for (String value : entryValues) {
            if (value.equals(selectedValueString)) {
                break;
            }
            selectedPosition++;
        }

        new MaterialDialog.Builder(this)
            .title(R.string.text_reminder_time_title)
            .items(entries)
            .positiveColorRes(R.color.colorPrimary)
            .negativeColorRes(R.color.colorPrimary)
            .widgetColorRes(R.color.colorPrimary)
            .itemsCallbackSingleChoice(selectedPosition,
                (dialog, itemView, which, text) -> {
                    // which indexes the parallel values array, and that entry is parsed back to an
                    // int; returning true accepts the choice.
                    String selected = entryValues[which];
                    int time = Integer.parseInt(selected);
                    presenter.alarmTimeSelected(time);
                    return true;
                })
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .show();
    }

    @Override
    public void showAlarmTime(Integer time, TimeUnit timeUnit) {
        // Both null and 0 show the right-now text; any other value uses the minutes template.
        if (time == null) {
            alarmTime.setText(R.string.text_right_now);
        } else {
            int format = 0;
            switch (timeUnit) {
                case MINUTES:
                    format = R.string.text_reminder_time_template;
                    break;
            }

            if (time == 0) {
                alarmTime.setText(R.string.text_right_now);
            } else {
                alarmTime.setText(getString(format, time));
            }
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "alarm";
    }

    /**
     * mode is compared with both fStartTime and fEndTime, so a value matching neither opens the
     * dialog at 00:00. The chosen cached Date must be non-null.
     */
    private void showArrivalTimePicker(TimePickerDialog.OnTimeSetListener onTimeSetListener,
                                       int mode) {
        int hourOfDay = 0;
        int minute = 0;
        if (mode == fStartTime) {
            hourOfDay = startTime.getHours();
            minute = startTime.getMinutes();
        }
        if (mode == fEndTime) {
            hourOfDay = endTime.getHours();
            minute = endTime.getMinutes();
        }
        TimePickerDialog timePickerDialog =
            TimePickerDialog.newInstance(
                (view, hourOfDay1, minute1) -> {
                    LogUtils.debug(LOG_TAG,
                        String.format(Locale.getDefault(), "Selected hour %d minute %d",
                            hourOfDay1, minute1));
                    onTimeSetListener.onTimeSet(view, hourOfDay1, minute1);
                }, hourOfDay, minute,
                android.text.format.DateFormat
                    .is24HourFormat(AlarmActivity.this));

        // The is24HourFormat argument above makes the dialog follow the device clock setting, as
        // the button labels do.
        timePickerDialog.show(getFragmentManager(), "time");
    }
}

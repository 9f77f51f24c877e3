/*
 * Collects the fields of an alarm reminder in two builders and echoes each change back to the
 * attached view, if there is one. One builder is the alarm that gets serialized to JSON; the other
 * is the stored alarm state. A new alarm starts with no days selected. setAlarm instead seeds both
 * builders from a saved state and replays its station, routes, times, schedule and notification
 * time through the same setters. Times are kept as seconds of the day minus
 * DateTimeUtils.timeShiftInSeconds(), while the view sees hours and minutes. saveAlarm fills the
 * remaining fields and passes the built state to the alarm interactor; for a new alarm, setStation
 * and setRoutes with a non-empty list must come first.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.ImmutableAlarm;
import com.torvifen.mosgortrans.data.model.ImmutableAlarmState;
import com.torvifen.mosgortrans.data.model.OS;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.gui.reminder.scheduledialog.SelectableDay;
import com.torvifen.mosgortrans.util.DateTimeUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action0;

public class AlarmPresenter extends Presenter<IAlarmView> implements IAlarmPresenter {
    private DataProvider dataProvider;

    /**
     * Builder for the stored state: ids, station and route JSON, the enabled flag, days, and the
     * alarm JSON that saveAlarm adds last.
     */
    private ImmutableAlarmState.Builder alarmStateBuilder = ImmutableAlarmState.builder();
    /**
     * Builder for the alarm itself; the setters write into it, and saveAlarm serializes it into
     * alarmStateBuilder.
     */
    private ImmutableAlarm.Builder alarmBuilder = ImmutableAlarm.builder();
    /**
     * Set by setAlarm; saveAlarm then keeps the ids, station and routes copied from the saved
     * state instead of filling new ones.
     */
    private boolean fromExistingAlarm;

    private IPreferencesInteractor preferences;
    private ISerialization serialization;

    private Station station;
    private List<Route> routes;
    /**
     * Seven days, Monday first; the bitmask of this list decides whether saveAlarm stores
     * repeating days or a single concrete day.
     */
    private List<SelectableDay> days;
    /**
     * Notification time in minutes, 0 when none was chosen; the picker opens on this value.
     */
    private int selectedAlarmTime;

    @Inject
    public AlarmPresenter(@NonNull DataProvider dataProvider) {
        Preconditions.checkNotNull(dataProvider);
        this.dataProvider = dataProvider;
        this.serialization = dataProvider.serialization();
        this.preferences = dataProvider.localStateInteractor().preferences();

        // createWeek(0) sets no bit, so a new alarm starts with every day cleared.
        this.days = SelectableDay.createWeek(0);
    }

    @Override
    public void setStation(Station station) {
        this.station = station;
        final IAlarmView view = view();
        if (view != null) {
            view.showStationName(StringUtils.tr(station.name()));
        }
    }

    @Override
    public void setRoutes(List<Route> routes) {
        this.routes = routes;
        final IAlarmView view = view();
        if (view != null) {
            view.showRoutes(routes);
        }
    }

    @Override
    public void setTime(Date currentDate) {
        final Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(currentDate);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        // Example: at 23:40 the window is 23:40 to 0:40, since (23 + 1) % 24 is 0, so the end can
        // fall earlier in the day than the start.
        setArrivalStartTime(hours, minutes);
        setArrivalEndTime((hours + 1) % 24, minutes);
    }

    @Override
    public void setAlarm(AlarmState alarmState) {
        fromExistingAlarm = true;
        alarmStateBuilder.from(alarmState);

        // The saved state must carry alarm, station and route JSON, because get() on an absent
        // Guava Optional throws.
        Alarm alarm = serialization.toAlarm(alarmState.alarmJson().get());
        alarmBuilder.from(alarm);

        // Going through setStation and setRoutes stores the values and refreshes the view, so
        // saved and new alarms share one path.
        setStation(serialization.toStation(alarmState.stationJson().get()));

        final IAlarmView view = view();
        if (view != null) {
            view.showAlarmTitle(StringUtils.tr(alarm.name()));
        }

        setRoutes(serialization.toRouteList(alarmState.routeListJson().get()));

        // Stored times are shifted seconds; convert back to local minutes of the day
        int minutes = (alarm.start_time() + DateTimeUtils.timeShiftInSeconds()) / 60;
        // Example: with a shift of 10800 and start_time 19800, (19800 + 10800) / 60 = 510 minutes,
        // shown as 8:30; setArrivalStartTime then subtracts the shift again and stores 19800 back.
        setArrivalStartTime(minutes / 60, minutes % 60);

        minutes = (alarm.end_time() + DateTimeUtils.timeShiftInSeconds()) / 60;
        setArrivalEndTime(minutes / 60, minutes % 60);

        // Absent days give an all-cleared week, so saving again takes the branch that sets the
        // concrete day to the current UTC day.
        if (alarm.days().isPresent()) {
            setSchedule(SelectableDay.createWeek(alarm.days().get()));
        } else {
            setSchedule(SelectableDay.empty());
        }

        alarmTimeSelected(alarm.notification_time());
    }

    @Override
    public void setAlarmTitle(String alarmTitle) {
        alarmBuilder.name(alarmTitle);

        final IAlarmView view = view();
        if (view != null) {
            view.showAlarmTitle(alarmTitle);
        }
    }

    @Override
    public void arrivalStartTimeClicked() {
        final IAlarmView view = view();
        if (view != null) {
            view.showArrivalStartTimePicker();
        }
    }

    @Override
    public void setArrivalStartTime(int hours, int minutes) {
        // Example: 8:30 gives (8 * 60 + 30) * 60 = 30600 seconds before the shift is subtracted;
        // hours and minutes are not range-checked.
        final int seconds = (hours * 60 + minutes) * 60;
        alarmBuilder.start_time(seconds - DateTimeUtils.timeShiftInSeconds());

        final IAlarmView view = view();
        if (view != null) {
            view.showArrivalStartTime(hours, minutes);
        }
    }

    @Override
    public void arrivalEndTimeClicked() {
        final IAlarmView view = view();
        if (view != null) {
            view.showArrivalEndTimePicker();
        }
    }

    @Override
    public void setArrivalEndTime(int hours, int minutes) {
        final int seconds = (hours * 60 + minutes) * 60;
        alarmBuilder.end_time(seconds - DateTimeUtils.timeShiftInSeconds());

        final IAlarmView view = view();
        if (view != null) {
            view.showArrivalEndTime(hours, minutes);
        }
    }

    @Override
    public void scheduleClicked() {
        final IAlarmView view = view();
        if (view != null) {
            // The picker gets copies from createDaysList, so toggling in the dialog leaves
            // this.days unchanged until setSchedule receives the result.
            view.showSchedulePicker(createDaysList(days));
        }
    }

    @Override
    public void setSchedule(List<SelectableDay> days) {
        // Keeps the caller's list itself, so later changes to that list change what saveAlarm
        // reads.
        this.days = days;
        final IAlarmView view = view();
        if (view != null) {
            view.showSchedule(days);
        }
    }

    @Override
    public void alarmTimeClicked() {
        final IAlarmView view = view();
        if (view != null) {
            view.showAlarmTimePicker(selectedAlarmTime);
        }
    }

    @Override
    public void alarmTimeSelected(Integer minutes) {
        // A null selection is stored as 0, but the view still receives the original value, null
        // included.
        selectedAlarmTime = minutes == null ? 0 : minutes;

        alarmBuilder.notification_time(selectedAlarmTime);

        final IAlarmView view = view();
        if (view != null) {
            view.showAlarmTime(minutes, TimeUnit.MINUTES);
        }
    }

    @Override
    public void saveAlarm(Action0 after, Action0 error) {
        // Only a new alarm gets uid and alarmId -1, the station id, Android as OS, the region of
        // the first route and the route list; routes.get(0) throws on an empty list.
        if (!fromExistingAlarm) {
            alarmBuilder.uid(-1)
                    .station_id(station.station_id())
                    .os(OS.Android)
                    .region_id(routes.get(0).region());
            alarmBuilder.routes(routes);

            alarmStateBuilder.alarmId(-1)
                    .stationJson(serialization.toJson(station))
                    .routeListJson(serialization.toJson(routes))
                    .enabled(true);
        }

        // Example: Monday and Friday selected give 1 | 16 = 17, stored as repeating days with no
        // concrete day.
        final int daysBitmask = SelectableDay.toBitmask(days);
        if (daysBitmask != 0) {
            alarmBuilder.days(daysBitmask);
            alarmBuilder.concrete_day(Optional.<Integer>absent());

            alarmStateBuilder.days(daysBitmask);
            alarmStateBuilder.concrete_day(0);
        } else {
            // With no day selected, the alarm is tied to the start of the current UTC day in
            // seconds, and days is absent in the alarm and 0 in the state.
            final long dateUtc = DateTimeUtils.dateUtcNow();
            final int concreteUTCDayStart = DateTimeUtils.asSeconds(DateTimeUtils.getStartOfDayUtc(dateUtc));
            alarmBuilder.concrete_day(concreteUTCDayStart);
            alarmBuilder.days(Optional.<Integer>absent());

            alarmStateBuilder.days(0);
            alarmStateBuilder.concrete_day(concreteUTCDayStart);
        }

        alarmBuilder.device_id(preferences.getPushToken());

        // This must follow every alarmBuilder call, because the JSON is a snapshot of the builder
        // at this point.
        alarmStateBuilder.alarmJson(serialization.toJson(alarmBuilder.build()));

        // Both callbacks go to the interactor; this presenter does not touch the view after
        // saving.
        dataProvider.alarmInteractor().addOrUpdateAlarmState(alarmStateBuilder.build(), after, error);
    }

    @SuppressWarnings("WeakerAccess")
    private List<SelectableDay> createDaysList(List<SelectableDay> from) {
        //noinspection MagicNumber
        List<SelectableDay> days = new ArrayList<>(7);
        for (SelectableDay d : from) {
            days.add(new SelectableDay(d.getId(), d.getLabel(), d.isSelected()));
        }
        return days;
    }
}

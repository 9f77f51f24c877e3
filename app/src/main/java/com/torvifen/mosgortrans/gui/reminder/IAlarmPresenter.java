/*
 * Input side of the alarm editor. The screen passes in the station, routes, a saved alarm or the
 * current time, each value the user chooses, and taps that should open pickers. saveAlarm persists
 * the collected alarm and runs one of the two callbacks.
 */
package com.torvifen.mosgortrans.gui.reminder;

import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.reminder.scheduledialog.SelectableDay;

import java.util.Date;
import java.util.List;

import rx.functions.Action0;

public interface IAlarmPresenter {
    void setStation(Station station);

    void setRoutes(List<Route> routes);

    void setAlarm(AlarmState alarmState);

    void setAlarmTitle(String alarmTitle);

    /**
     * In AlarmPresenter the date becomes an arrival window from its hour and minute to one hour
     * later.
     */
    void setTime(Date currentDate);

    void setArrivalStartTime(int hours, int minutes);

    void arrivalStartTimeClicked();

    void setArrivalEndTime(int hours, int minutes);

    void arrivalEndTimeClicked();

    void setSchedule(List<SelectableDay> days);

    void scheduleClicked();

    void alarmTimeSelected(Integer minutes);

    void alarmTimeClicked();

    void saveAlarm(Action0 after, Action0 error);
}

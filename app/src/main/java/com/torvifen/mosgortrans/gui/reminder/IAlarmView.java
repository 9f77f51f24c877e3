/*
 * Output side of the alarm editor: it shows each field of the alarm and opens the pickers for the
 * arrival times, days and notification time. Arrival times arrive as hours and minutes; the
 * notification time arrives as an amount with its unit and may be null.
 */
package com.torvifen.mosgortrans.gui.reminder;

import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.gui.reminder.scheduledialog.SelectableDay;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface IAlarmView {

    void showMessage(String text);

    void showStationName(String text);

    void showRoutes(List<Route> routes);

    void showArrivalStartTime(int hours, int minutes);

    void showArrivalEndTime(int hours, int minutes);

    void showArrivalStartTimePicker();

    void showArrivalEndTimePicker();

    void showSchedule(List<SelectableDay> days);

    void showSchedulePicker(List<SelectableDay> days);

    void showAlarmTime(Integer time, TimeUnit unit);

    void showAlarmTimePicker(int selectedMinutes);

    void showAlarmTitle(String title);
}

/*
 * Display states of the alarm list screen: a message by resource id or text, loading, a
 * placeholder, or the alarm states.
 */
package com.torvifen.mosgortrans.gui.reminder;

import com.torvifen.mosgortrans.data.model.AlarmState;

import java.util.List;

public interface IAlarmListView {

    void showMessage(int textId);

    void showMessage(String text);

    void showLoading();

    void showPlaceholder();

    void showAlarms(List<AlarmState> alarms);
}

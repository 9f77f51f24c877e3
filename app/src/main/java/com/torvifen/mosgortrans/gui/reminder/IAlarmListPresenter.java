/*
 * Actions the alarm list screen triggers: loading alarms, switching one on or off with success and
 * error callbacks, removing one with a Boolean callback, and handling a hint tap with the current
 * Activity.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.app.Activity;

import com.torvifen.mosgortrans.data.model.AlarmState;

import rx.functions.Action0;
import rx.functions.Action1;

public interface IAlarmListPresenter {
    void loadAlarms();

    void setAlarmEnabled(AlarmState alarm, boolean enabled, Action1<AlarmState> onSuccess, Action0 onError);

    void removeAlarm(AlarmState alarm, Action1<Boolean> callback);

    void planningHintClicked(Activity activity);
}

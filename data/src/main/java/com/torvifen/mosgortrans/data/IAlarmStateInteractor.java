/*
 * Declares alarm-state operations: loading all states as an Observable, adding or updating,
 * removing, muting for today, enabling or disabling, pruning outdated states, changing the device
 * id and saving a database item. Most writes report back through Rx callbacks, while the lookup by
 * alarm id and the existence check return directly.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem;
import com.torvifen.mosgortrans.data.model.AlarmState;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public interface IAlarmStateInteractor {

    Observable<List<AlarmState>> loadAlarmStates();

    void addOrUpdateAlarmState(AlarmState newAlarm, Action0 successCallback, Action0 errorCallback);

    void removeAlarmState(AlarmState remove, Action1<Boolean> callback, boolean isFromNotification);

    AlarmState getAlarmStateByAlarmId(int id);

    void muteAlarmForToday(int id, Action1<Boolean> callback);

    void removeOutdatedAlarms();

    void updateDeviceId(String newDeviceId);

    void saveAlarmStateItem(AlarmStateItem alarmItem, Action1<Boolean> callback);

    boolean isAlarmStateExist(AlarmState alarmState);

    /**
     * @param alarmState
     * @param successCallback on call success. Return AlarmState currently modified.
     * @param errorCallback on call error occure
     */
    void setAlarmStateEnabled(AlarmState alarmState, boolean isEnabled, Action1<AlarmState> successCallback, Action0 errorCallback);
}

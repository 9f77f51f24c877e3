/*
 * Keeps alarms in step between the server, reached through IThriftClient, and the local database
 * behind IDb, using ISerialization to convert between Alarm objects and their stored JSON. Server
 * calls run on the io scheduler and their results drive disk changes in callbacks, so the caller's
 * after and error actions fire asynchronously. A new alarm is inserted on the server first and
 * only then saved locally with the id the server returned. Disabling or removing deletes on the
 * server first and touches the disk according to that result.
 */
package com.torvifen.mosgortrans.data.internal;

import android.util.Log;

import com.torvifen.mosgortrans.data.IAlarmStateInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.ImmutableAlarm;
import com.torvifen.mosgortrans.data.model.ImmutableAlarmState;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AlarmStateInteractor implements IAlarmStateInteractor {
    private final IThriftClient client;
    private final IDb disk;
    private ISerialization serialization;

    public AlarmStateInteractor(IThriftClient client, IDb disk, ISerialization serialization) {
        this.client = client;
        this.disk = disk;
        this.serialization = serialization;
    }

    @Override
    public void removeOutdatedAlarms() {
        disk.removeOutdatedAlarms();
    }

    /**
     * Создает новое напоминание или редактирует существующее
     * @param edittedAlarmState отредактированное напоминание которое нужно сохранить
     * @param after действие, которое нужно выполнить после добавления или обновления оповещения
     */
    @Override
    public void addOrUpdateAlarmState(final AlarmState edittedAlarmState, final Action0 after, final Action0 error) {
        // The existing record is removed with forceDeleteFromDisk set, so the local copy goes even
        // if the server refuses the deletion.
        if(disk.isAlarmStateExist(edittedAlarmState)) {
            removeAlarmState(edittedAlarmState, null, true);
        }

        // The saved state is discarded and after is called with no argument, so after must not be
        // null here.
        createAlarm(edittedAlarmState, alarmState -> after.call(), error);
    }

    @Override
    public Observable<List<AlarmState>> loadAlarmStates() {
        return disk.loadAlarmStates();
    }

    @Override
    public void setAlarmStateEnabled(final AlarmState alarmState, boolean enabled, final Action1<AlarmState> after, final Action0 error) {
        // Disabling depends on the server deletion succeeding; a request error arrives as false
        // and ends in error.call(), leaving the local record unchanged.
        if (!enabled) {
            deleteAlarmOnServer(alarmState, wasServerDeletionSuccessful -> {
                // Выключаем оповещение на устройстве, только если оно удалилось на сервере,
                // иначе сообщаем об ошибке
                if (wasServerDeletionSuccessful) {
                    disk.setAlarmStateEnabled(alarmState, false, after, error);
                } else {
                    error.call();
                }
            });
        } else {
            // создаем оповещение на сервере, после чего удаляем старую запись с диска
            createAlarm(alarmState, editedAlarm -> {
                // The state passed in still carries the previous alarm id, so it is force-removed
                // from disk only after the re-created alarm has been stored.
                disk.removeAlarmState(alarmState, null, true);
                if(after != null) {
                    after.call(editedAlarm);
                }
            }, error);
        }
    }

    @Override
    public void removeAlarmState(final AlarmState alarmState, final Action1<Boolean> after, final boolean forceDeleteFromDisk) {
        deleteAlarmOnServer(alarmState, wasServerDeletionSuccessful -> {
            // Если удалось удалить оповещение на сервере или передан флаг forceDeleteFromDisk
            // и если оно существует в нашей базе
            if ((wasServerDeletionSuccessful || forceDeleteFromDisk) && disk.isAlarmStateExist(alarmState)) {
                disk.removeAlarmState(alarmState, after, false);
            }
        });
    }

    @Override
    public void updateDeviceId(String newDeviceId) {
        disk.updateDeviceId(newDeviceId);
    }

    @Override
    public boolean isAlarmStateExist(AlarmState alarmState) {
        return disk.isAlarmStateExist(alarmState);
    }

    @Override
    public void muteAlarmForToday(int alarmId, final Action1<Boolean> after) {
        // Nothing happens, and after is never called, when no alarm state has this id.
        AlarmState alarmState = getAlarmStateByAlarmId(alarmId);
        if(alarmState != null) {
            AlarmStateItem item = new AlarmStateItem();
            AlarmStateItem.Mapper.toAlarmStateItem(item, alarmState);
            TimeZone utcTz = TimeZone.getTimeZone("UTC");
            // все вычисления производим в таймзоне UTC
            long startOfDayInMillis = DateTime.forInstant(new Date().getTime(), utcTz).getStartOfDay().getMilliseconds(utcTz);
            if (alarmState != null) {
                AlarmStateItem.Mapper.toAlarmStateItem(item, alarmState);
                // если дни не заданы, оповещение удаляется
                if (item.getDays() == 0) {
                    removeAlarmState(alarmState, after, false);
                    return;
                } else {
                    // отключаем оповещение до времени его окончания в текущий день
                    Alarm currentAlarm = serialization.toAlarm(item.getAlarmJson());
                    // end_time is multiplied by 1000 and added to UTC midnight, so an end_time of
                    // 64800 mutes the alarm until 18:00 UTC today.
                    item.setMuteTill((currentAlarm.end_time() * 1000) + startOfDayInMillis);
                }
            } else { // alarmState нет в базе
                item.setId(alarmId);
                item.setMuteTill(startOfDayInMillis + TimeUnit.DAYS.toMillis(1));
            }
            disk.saveAlarmStateItem(item, after);
        }
    }

    @Override
    public void saveAlarmStateItem(AlarmStateItem item, Action1<Boolean> after) {

    }

    @Override
    public AlarmState getAlarmStateByAlarmId(int alarmId) {
        return disk.getAlarmStateByAlarmId(alarmId);
    }

    private void createAlarm(final AlarmState alarmState, final Action1<AlarmState> after, final Action0 error) {
        // The alarm JSON is parsed twice: once for the insert request and again to stamp the
        // returned id as its uid. alarmJson must be present, or get() throws.
        client.insert_alarm(serialization.toAlarm(alarmState.alarmJson().get()))
            .subscribeOn(Schedulers.io())
            .subscribe(alarmId -> {
                    // После успешной вставки оповещения на сервере, сохраняем его в базе данных с полученным id
                    Alarm thriftAlarm =
                        ImmutableAlarm.builder()
                            .from(serialization.toAlarm(alarmState.alarmJson().get()))
                            .uid(alarmId)
                            .build();

                    final AlarmState newAlarmState = ImmutableAlarmState.builder()
                        .from(alarmState)
                        .alarmId(alarmId)
                        .alarmJson(serialization.toJson(thriftAlarm))
                        .build();

                    // сохраняем на диск оповещение с полученным id
                    disk.addOrUpdateAlarmState(newAlarmState, () -> after.call(newAlarmState), error);

                },
                throwable -> {
                    // Insert failures are logged and reported through error; after is not called.
                    Timber.e(throwable, throwable.getMessage());
                    error.call();
                });

    }

    private void deleteAlarmOnServer(AlarmState alarmState, final Action1<Boolean> after) {
        Log.d("RouteAlarms", "deleteAlarmOnServer: Alarm deletion from server requested. id=" + alarmState.alarmId());

        // A failed request reaches after as false, so callers cannot tell a server refusal from a
        // request error; after may be null.
        client.delete_alarm(alarmState.alarmId())
            .subscribeOn(Schedulers.io())
            .subscribe(wasServerDeletionSuccessful -> {
                    if (wasServerDeletionSuccessful) {
                        Log.d("RouteAlarms", "deleteAlarmOnServer: Alarm deletion from server was successfull");
                    } else {
                        Log.d("RouteAlarms", "deleteAlarmOnServer: Alarm deletion from server was NOT successfull!");
                    }

                    if (after != null) {
                        after.call(wasServerDeletionSuccessful);
                    }
                },
                throwable -> {
                    if (after != null) {
                        after.call(false);
                    }
                });
    }
}

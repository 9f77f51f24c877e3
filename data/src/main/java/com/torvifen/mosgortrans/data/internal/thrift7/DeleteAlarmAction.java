/*
 * Action1 that sends a Throwable to ThriftClient7.lambdaDeleteAlarm106 together with the alarm id
 * fixed when the factory built it. A new instance is made for each id.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class DeleteAlarmAction implements Action1<Throwable> {
    private final int alarmId;

    private DeleteAlarmAction(int alarmId) {
        this.alarmId = alarmId;
    }

    public static Action1<Throwable> lambdaFactory$(int alarmId) {
        return new DeleteAlarmAction(alarmId);
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaDeleteAlarm106(alarmId, throwable);
    }
}

/*
 * Action1 that reports a Throwable to ThriftClient7.lambdaGetAlarmById100 together with the alarm
 * id captured by the factory; each call to the factory makes a fresh object.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetAlarmByIdAction implements Action1<Throwable> {
    private final int alarmId;

    private GetAlarmByIdAction(int alarmId) {
        this.alarmId = alarmId;
    }

    public static Action1<Throwable> lambdaFactory$(int alarmId) {
        return new GetAlarmByIdAction(alarmId);
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaGetAlarmById100(alarmId, throwable);
    }
}

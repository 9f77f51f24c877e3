/*
 * Action1 that reports a Throwable to ThriftClient7.lambdaUpdateAlarm103 together with the Alarm
 * captured by the factory. A new instance is built for each alarm, because the alarm is part of
 * its state.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class UpdateAlarmAction implements Action1<Throwable> {
    private final com.torvifen.mosgortrans.data.model.Alarm alarm;

    private UpdateAlarmAction(com.torvifen.mosgortrans.data.model.Alarm alarm) {
        this.alarm = alarm;
    }

    public static Action1<Throwable> lambdaFactory$(com.torvifen.mosgortrans.data.model.Alarm alarm) {
        return new UpdateAlarmAction(alarm);
    }

    @Override
    public void call(Throwable throwable) {
        // The Alarm goes first and the Throwable second, matching the static method's parameter
        // order.
        ThriftClient7.lambdaUpdateAlarm103(alarm, throwable);
    }
}

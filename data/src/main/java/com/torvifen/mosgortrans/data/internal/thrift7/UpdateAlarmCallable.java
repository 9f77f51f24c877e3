/*
 * Holds a client and an Alarm until call() runs, then passes them to
 * ThriftClient7.lambdaUpdateAlarm102, returning its result or letting its exception propagate to
 * the caller.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class UpdateAlarmCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final com.torvifen.mosgortrans.data.model.Alarm alarm;

    private UpdateAlarmCallable(ThriftClient7 client, com.torvifen.mosgortrans.data.model.Alarm alarm) {
        this.client = client;
        // This is the same reference the caller passed in, so call() uses the Alarm's state at the
        // moment it runs.
        this.alarm = alarm;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client, com.torvifen.mosgortrans.data.model.Alarm alarm) {
        return new UpdateAlarmCallable(client, alarm);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaUpdateAlarm102(client, alarm);
    }
}

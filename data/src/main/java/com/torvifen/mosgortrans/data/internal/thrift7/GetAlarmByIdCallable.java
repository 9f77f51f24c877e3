/*
 * Defers ThriftClient7.lambdaGetAlarmById99 until call() runs. The factory fixes the client and
 * the alarm id, and call() returns the static method's result or rethrows whatever it throws.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetAlarmByIdCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final int alarmId;

    private GetAlarmByIdCallable(ThriftClient7 client, int alarmId) {
        this.client = client;
        this.alarmId = alarmId;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client, int alarmId) {
        return new GetAlarmByIdCallable(client, alarmId);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaGetAlarmById99(client, alarmId);
    }
}

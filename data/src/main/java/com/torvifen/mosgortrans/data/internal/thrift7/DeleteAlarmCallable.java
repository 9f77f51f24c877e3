/*
 * Defers ThriftClient7.lambdaDeleteAlarm105 until call() runs, using the client and alarm id set
 * by the factory. The static method's result is returned, and any exception it throws reaches the
 * caller of call().
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class DeleteAlarmCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final int alarmId;

    private DeleteAlarmCallable(ThriftClient7 client, int alarmId) {
        this.client = client;
        this.alarmId = alarmId;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client, int alarmId) {
        return new DeleteAlarmCallable(client, alarmId);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaDeleteAlarm105(client, alarmId);
    }
}

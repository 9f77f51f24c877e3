/*
 * Func1 that maps a Throwable to a value by calling ThriftClient7.lambdaDeleteAlarm107 with the
 * ThriftClient7 captured at construction and returning its result unchanged.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class DeleteAlarmHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private DeleteAlarmHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new DeleteAlarmHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaDeleteAlarm107(client, throwable);
    }
}

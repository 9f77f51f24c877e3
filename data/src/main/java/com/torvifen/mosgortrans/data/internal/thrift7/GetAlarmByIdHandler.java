/*
 * Func1 that forwards a Throwable plus the captured ThriftClient7 to
 * ThriftClient7.lambdaGetAlarmById101 and returns that method's result as its own.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetAlarmByIdHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private GetAlarmByIdHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new GetAlarmByIdHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaGetAlarmById101(client, throwable);
    }
}

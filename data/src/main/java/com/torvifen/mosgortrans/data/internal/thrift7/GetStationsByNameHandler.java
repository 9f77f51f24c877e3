/*
 * Func1 that gives a Throwable and the captured ThriftClient7 to
 * ThriftClient7.lambdaGetStationsByName11 and returns that method's result unchanged.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetStationsByNameHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private GetStationsByNameHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new GetStationsByNameHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaGetStationsByName11(client, throwable);
    }
}

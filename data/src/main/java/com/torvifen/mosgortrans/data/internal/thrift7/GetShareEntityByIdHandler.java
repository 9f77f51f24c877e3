/*
 * Func1 that turns a Throwable into a value by calling ThriftClient7.lambdaGetShareEntityById113
 * with the ThriftClient7 captured by the factory, and returns that value.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetShareEntityByIdHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private GetShareEntityByIdHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new GetShareEntityByIdHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaGetShareEntityById113(client, throwable);
    }
}

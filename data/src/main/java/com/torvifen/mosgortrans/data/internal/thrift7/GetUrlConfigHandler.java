/*
 * Func1 that hands a Throwable and the captured ThriftClient7 to
 * ThriftClient7.lambdaGetUrlConfig125 and returns what that method returns.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetUrlConfigHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private GetUrlConfigHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new GetUrlConfigHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaGetUrlConfig125(client, throwable);
    }
}

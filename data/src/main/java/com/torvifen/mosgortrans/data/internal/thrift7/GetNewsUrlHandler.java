/*
 * Func1 that passes a Throwable and the captured ThriftClient7 to
 * ThriftClient7.lambdaGetNewsUrl122 and returns whatever comes back.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetNewsUrlHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private GetNewsUrlHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new GetNewsUrlHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaGetNewsUrl122(client, throwable);
    }
}

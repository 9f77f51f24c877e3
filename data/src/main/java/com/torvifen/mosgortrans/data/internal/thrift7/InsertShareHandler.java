/*
 * Func1 that forwards a Throwable and the captured ThriftClient7 to
 * ThriftClient7.lambdaInsertShare110 and returns whatever that method produces.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class InsertShareHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private InsertShareHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new InsertShareHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaInsertShare110(client, throwable);
    }
}

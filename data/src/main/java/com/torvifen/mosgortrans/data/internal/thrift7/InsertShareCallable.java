/*
 * Defers ThriftClient7.lambdaInsertShare108 until call() runs, using the client and entity fixed
 * by the factory. It returns that method's result and lets its exceptions propagate.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class InsertShareCallable implements Callable<Object> {
    private final ThriftClient7 client;
    /**
     * ShareEntity has no import here, so it is the type from this package, unlike the
     * FeedbackEntity and Coords used in the sibling classes.
     */
    private final ShareEntity entity;

    private InsertShareCallable(ThriftClient7 client, ShareEntity entity) {
        this.client = client;
        this.entity = entity;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client, ShareEntity entity) {
        return new InsertShareCallable(client, entity);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaInsertShare108(client, entity);
    }
}

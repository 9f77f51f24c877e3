/*
 * Holds a client, a String id and a forceRefresh flag until call() runs, then passes them in that
 * order to ThriftClient7.lambdaGetShareEntityById111 and returns its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetShareEntityByIdCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final String id;
    private final boolean forceRefresh;

    private GetShareEntityByIdCallable(ThriftClient7 client, String id, boolean forceRefresh) {
        this.client = client;
        this.id = id;
        this.forceRefresh = forceRefresh;
    }

    /**
     * Every call builds a new object, so requests with different ids or flags never share state.
     */
    public static Callable<Object> lambdaFactory$(ThriftClient7 client, String id, boolean forceRefresh) {
        return new GetShareEntityByIdCallable(client, id, forceRefresh);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaGetShareEntityById111(client, id, forceRefresh);
    }
}

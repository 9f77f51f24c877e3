/*
 * Defers ThriftClient7.lambdaGetUrlConfig123 until call() runs, using the client and OS value the
 * factory captured. It returns that method's result, and its exceptions propagate.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetUrlConfigCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final com.torvifen.mosgortrans.data.model.OS os;

    private GetUrlConfigCallable(ThriftClient7 client, com.torvifen.mosgortrans.data.model.OS os) {
        this.client = client;
        this.os = os;
    }

    /**
     * Makes a new object per call, since the captured OS can differ between requests.
     */
    public static Callable<Object> lambdaFactory$(ThriftClient7 client, com.torvifen.mosgortrans.data.model.OS os) {
        return new GetUrlConfigCallable(client, os);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaGetUrlConfig123(client, os);
    }
}

/*
 * Captures only a ThriftClient7 and, when call() runs, returns ThriftClient7.lambdaGetNewsUrl120
 * for it, letting any exception propagate.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetNewsUrlCallable implements Callable<Object> {
    private final ThriftClient7 client;

    private GetNewsUrlCallable(ThriftClient7 client) {
        this.client = client;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client) {
        return new GetNewsUrlCallable(client);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaGetNewsUrl120(client);
    }
}

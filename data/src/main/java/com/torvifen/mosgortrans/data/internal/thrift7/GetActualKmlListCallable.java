/*
 * Holds a ThriftClient7 and three ints (type, page, pageSize) until call() runs, then passes them
 * to ThriftClient7.lambdaGetActualKmlList126 and returns its result; exceptions from that call
 * propagate.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetActualKmlListCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final int type;
    private final int page;
    private final int pageSize;

    private GetActualKmlListCallable(ThriftClient7 client, int type, int page, int pageSize) {
        this.client = client;
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client, int type, int page, int pageSize) {
        return new GetActualKmlListCallable(client, type, page, pageSize);
    }

    @Override
    public Object call() throws Exception {
        // The three ints must stay in the order type, page, pageSize. All of them are int, so
        // swapping two here would still compile but would send the wrong values.
        return ThriftClient7.lambdaGetActualKmlList126(client, type, page, pageSize);
    }
}

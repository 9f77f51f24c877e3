/*
 * Holds a client, region id, name, page and page size until call() runs. Then it passes them to
 * ThriftClient7.lambdaGetStationsByName9 and returns its result, letting exceptions propagate.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetStationsByNameCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final int regionId;
    private final String name;
    private final int page;
    private final int pageSize;

    private GetStationsByNameCallable(ThriftClient7 client, int regionId, String name, int page, int pageSize) {
        this.client = client;
        this.regionId = regionId;
        this.name = name;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client, int regionId, String name, int page, int pageSize) {
        return new GetStationsByNameCallable(client, regionId, name, page, pageSize);
    }

    @Override
    public Object call() throws Exception {
        // The argument order is client, regionId, name, page, pageSize. Page and pageSize are both
        // int, so swapping them would still compile but would ask for the wrong slice of results.
        return ThriftClient7.lambdaGetStationsByName9(client, regionId, name, page, pageSize);
    }
}

/*
 * Defers the routes-by-station request: create stores the client, station id and limit, and call
 * passes all three to a static ThriftClient7 method and returns its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetRoutesByStationCallable implements Callable {

    private final ThriftClient7 client;
    private final int stationId;
    private final int limit;

    private GetRoutesByStationCallable(ThriftClient7 client, int stationId, int limit) {
        this.client = client;
        this.stationId = stationId;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, int stationId, int limit) {
        return new GetRoutesByStationCallable(client, stationId, limit);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_routes_by_station$21(client, stationId, limit);
    }
}

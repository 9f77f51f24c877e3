/*
 * Stores a client, a station id, a route id, an offset and a limit. It defers the work until
 * call(), which forwards all five to ThriftClient7._lambda$get_estimates_for_station_by_route$30.
 * The constructor is private, so create is the only way to build one.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

// Deferred get_estimates_for_station_by_route request.
final class EstimatesForStationByRouteCall implements Callable {
    private final ThriftClient7 client;
    private final int stationId;
    private final int routeId;
    private final int offset;
    private final int limit;

    private EstimatesForStationByRouteCall(ThriftClient7 client,
                                           int stationId,
                                           int routeId,
                                           int offset,
                                           int limit) {
        this.client = client;
        this.stationId = stationId;
        this.routeId = routeId;
        this.offset = offset;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, int stationId, int routeId, int offset, int limit) {
        return new EstimatesForStationByRouteCall(client, stationId, routeId, offset, limit);
    }

    @Override
    public Object call() throws Exception {
        // Station id comes first and route id second, matching the factory's parameter order.
        // Because both are ints, reordering them here would compile silently and query the wrong
        // ids.
        return ThriftClient7._lambda$get_estimates_for_station_by_route$30(client, stationId, routeId, offset, limit);
    }
}

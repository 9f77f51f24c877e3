/*
 * Defers a stations-by-route request: create stores the client, route id, direction and limit, and
 * call forwards them in that order to a static ThriftClient7 method.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetStationsByRouteCallable implements Callable {

    private final ThriftClient7 client;
    private final int routeId;
    private final int direction;
    private final int limit;

    private GetStationsByRouteCallable(ThriftClient7 client, int routeId, int direction, int limit) {
        this.client = client;
        this.routeId = routeId;
        this.direction = direction;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, int routeId, int direction, int limit) {
        return new GetStationsByRouteCallable(client, routeId, direction, limit);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_stations_by_route$18(client, routeId, direction, limit);
    }
}

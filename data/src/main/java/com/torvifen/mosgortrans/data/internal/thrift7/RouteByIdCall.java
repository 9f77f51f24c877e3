/*
 * Holds a client, a region id, a route id and a direction. It forwards them to
 * ThriftClient7._lambda$get_route_by_id$51 only once call() is invoked.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

// Deferred get_route_by_id request.
final class RouteByIdCall implements Callable {
    private final ThriftClient7 client;
    private final int regionId;
    private final int routeId;
    private final int direction;

    private RouteByIdCall(ThriftClient7 client, int regionId, int routeId, int direction) {
        this.client = client;
        this.regionId = regionId;
        this.routeId = routeId;
        this.direction = direction;
    }

    public static Callable create(ThriftClient7 client, int regionId, int routeId, int direction) {
        return new RouteByIdCall(client, regionId, routeId, direction);
    }

    @Override
    public Object call() throws Exception {
        // Region id precedes route id here and in the factory; since both are ints, a swap would
        // not be caught by the compiler.
        return ThriftClient7._lambda$get_route_by_id$51(client, regionId, routeId, direction);
    }
}

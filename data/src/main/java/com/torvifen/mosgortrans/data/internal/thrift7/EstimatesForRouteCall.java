/*
 * Captures a client, a route id, a region id, an offset and a limit, and replays them into
 * ThriftClient7._lambda$get_estimates_for_route$33 only when call() runs. The private constructor
 * means instances come only from the static create factory.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

// Deferred get_estimates_for_route request.
final class EstimatesForRouteCall implements Callable {
    private final ThriftClient7 client;
    private final int routeId;
    private final int regionId;
    private final int offset;
    private final int limit;

    private EstimatesForRouteCall(ThriftClient7 client, int routeId, int regionId, int offset, int limit) {
        this.client = client;
        this.routeId = routeId;
        this.regionId = regionId;
        this.offset = offset;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, int routeId, int regionId, int offset, int limit) {
        return new EstimatesForRouteCall(client, routeId, regionId, offset, limit);
    }

    @Override
    public Object call() throws Exception {
        // The arguments go out in the same order the factory took them, route id before region id.
        // Both are plain ints, so swapping them here would still compile but would send the ids
        // reversed.
        return ThriftClient7._lambda$get_estimates_for_route$33(client, routeId, regionId, offset, limit);
    }
}

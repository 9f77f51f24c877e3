/*
 * Keeps a client, a region id, a route id and a transport id. It forwards them to
 * ThriftClient7._lambda$get_transport_coords$39 only when call() is invoked.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

// Deferred get_transport_coords request.
final class TransportCoordsCall implements Callable {
    private final ThriftClient7 client;
    private final int regionId;
    private final int routeId;
    private final int transportId;

    private TransportCoordsCall(ThriftClient7 client, int regionId, int routeId, int transportId) {
        this.client = client;
        this.regionId = regionId;
        this.routeId = routeId;
        this.transportId = transportId;
    }

    public static Callable create(ThriftClient7 client, int regionId, int routeId, int transportId) {
        return new TransportCoordsCall(client, regionId, routeId, transportId);
    }

    @Override
    public Object call() throws Exception {
        // All three ids are ints given in region, route, transport order. Any reordering here
        // would compile silently and swap them.
        return ThriftClient7._lambda$get_transport_coords$39(client, regionId, routeId, transportId);
    }
}

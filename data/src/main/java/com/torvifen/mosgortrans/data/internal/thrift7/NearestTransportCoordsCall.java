/*
 * Keeps a client plus four ints (lat, lon, radius, limit). When call() runs, it passes them
 * unchanged to ThriftClient7._lambda$get_nearest_transport_coords$36. Only the static create
 * factory can construct it.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

// Deferred get_nearest_transport_coords request.
final class NearestTransportCoordsCall implements Callable {
    private final ThriftClient7 client;
    private final int lat;
    private final int lon;
    private final int radius;
    private final int limit;

    private NearestTransportCoordsCall(ThriftClient7 client, int lat, int lon, int radius, int limit) {
        this.client = client;
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, int lat, int lon, int radius, int limit) {
        return new NearestTransportCoordsCall(client, lat, lon, radius, limit);
    }

    @Override
    public Object call() throws Exception {
        // lat and lon are stored as ints exactly as given; no scaling or range check happens here.
        // Argument order matches the factory.
        return ThriftClient7._lambda$get_nearest_transport_coords$36(client, lat, lon, radius, limit);
    }
}

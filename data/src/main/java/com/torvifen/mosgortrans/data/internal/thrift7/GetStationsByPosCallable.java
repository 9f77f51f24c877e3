/*
 * Defers a stations-near-position request: create captures the client, a Coords, a radius and a
 * limit, and call passes them unchanged to a static ThriftClient7 method.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import java.util.concurrent.Callable;

final class GetStationsByPosCallable implements Callable {

    private final ThriftClient7 client;
    private final Coords coords;
    private final int radius;
    private final int limit;

    private GetStationsByPosCallable(ThriftClient7 client, Coords coords, int radius, int limit) {
        this.client = client;
        this.coords = coords;
        this.radius = radius;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, Coords coords, int radius, int limit) {
        return new GetStationsByPosCallable(client, coords, radius, limit);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_stations_by_pos$12(client, coords, radius, limit);
    }
}

/*
 * Defers a stations-in-box request: create stores the client, two Coords corners and a limit, and
 * call later forwards them in that order to a static ThriftClient7 method.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import java.util.concurrent.Callable;

final class GetStationsByBoundingBoxCallable implements Callable {

    private final ThriftClient7 client;
    private final Coords corner1;
    private final Coords corner2;
    private final int limit;

    private GetStationsByBoundingBoxCallable(ThriftClient7 client, Coords corner1, Coords corner2, int limit) {
        this.client = client;
        this.corner1 = corner1;
        this.corner2 = corner2;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, Coords corner1, Coords corner2, int limit) {
        return new GetStationsByBoundingBoxCallable(client, corner1, corner2, limit);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_stations_by_bounding_box$15(client, corner1, corner2, limit);
    }
}

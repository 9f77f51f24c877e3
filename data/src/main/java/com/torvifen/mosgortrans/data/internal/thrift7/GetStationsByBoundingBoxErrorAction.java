/*
 * Error callback for the stations-in-box request that captures both corners and the limit and
 * forwards them, with the received error, to a static ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Action1;

final class GetStationsByBoundingBoxErrorAction implements Action1 {

    private final Coords corner1;
    private final Coords corner2;
    private final int limit;

    private GetStationsByBoundingBoxErrorAction(Coords corner1, Coords corner2, int limit) {
        this.corner1 = corner1;
        this.corner2 = corner2;
        this.limit = limit;
    }

    public static Action1 create(Coords corner1, Coords corner2, int limit) {
        return new GetStationsByBoundingBoxErrorAction(corner1, corner2, limit);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_stations_by_bounding_box$16(corner1, corner2, limit, (Throwable) e);
    }
}

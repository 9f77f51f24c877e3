/*
 * Error callback that keeps the position, radius and limit used for a stations-near-position
 * request and passes them with the cast Throwable to a static ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Action1;

final class GetStationsByPosErrorAction implements Action1 {

    private final Coords coords;
    private final int radius;
    private final int limit;

    private GetStationsByPosErrorAction(Coords coords, int radius, int limit) {
        this.coords = coords;
        this.radius = radius;
        this.limit = limit;
    }

    public static Action1 create(Coords coords, int radius, int limit) {
        return new GetStationsByPosErrorAction(coords, radius, limit);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_stations_by_pos$13(coords, radius, limit, (Throwable) e);
    }
}

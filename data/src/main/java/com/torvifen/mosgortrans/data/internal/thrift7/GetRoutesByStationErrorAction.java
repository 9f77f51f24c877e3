/*
 * Error callback that keeps only the station id, not the limit, and forwards it with the cast
 * Throwable to a static ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetRoutesByStationErrorAction implements Action1 {

    private final int stationId;

    private GetRoutesByStationErrorAction(int stationId) {
        this.stationId = stationId;
    }

    public static Action1 create(int stationId) {
        return new GetRoutesByStationErrorAction(stationId);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_routes_by_station$22(stationId, (Throwable) e);
    }
}

/*
 * Binds the station id, route id and offset of a get_estimates_for_station_by_route request. On
 * invocation it forwards them, together with the received Throwable, to
 * ThriftClient7._lambda$get_estimates_for_station_by_route$31.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

// Error handler for get_estimates_for_station_by_route.
final class EstimatesForStationByRouteError implements Action1 {
    private final int stationId;
    private final int routeId;
    private final int offset;

    private EstimatesForStationByRouteError(int stationId,
                                            int routeId,
                                            int offset) {
        this.stationId = stationId;
        this.routeId = routeId;
        this.offset = offset;
    }

    public static Action1 create(int stationId, int routeId, int offset) {
        return new EstimatesForStationByRouteError(stationId, routeId, offset);
    }

    @Override
    public void call(Object o) {
        // The Object argument is cast to Throwable. Anything else that is non-null raises
        // ClassCastException before the static method is reached.
        ThriftClient7._lambda$get_estimates_for_station_by_route$31(stationId, routeId, offset, (Throwable) o);
    }
}

/*
 * Error callback that keeps the route id and direction, but not the limit, and forwards them with
 * the cast Throwable to a static ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetStationsByRouteErrorAction implements Action1 {

    private final int routeId;
    private final int direction;

    private GetStationsByRouteErrorAction(int routeId, int direction) {
        this.routeId = routeId;
        this.direction = direction;
    }

    public static Action1 create(int routeId, int direction) {
        return new GetStationsByRouteErrorAction(routeId, direction);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_stations_by_route$19(routeId, direction, (Throwable) e);
    }
}

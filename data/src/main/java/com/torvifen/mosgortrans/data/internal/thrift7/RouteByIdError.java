/*
 * Keeps the region id and route id of a get_route_by_id request and hands them, with the failure,
 * to ThriftClient7._lambda$get_route_by_id$52 when invoked.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

// Error handler for get_route_by_id.
final class RouteByIdError implements Action1 {
    private final int regionId;
    private final int routeId;

    private RouteByIdError(int regionId, int routeId) {
        this.regionId = regionId;
        this.routeId = routeId;
    }

    public static Action1 create(int regionId, int routeId) {
        return new RouteByIdError(regionId, routeId);
    }

    @Override
    public void call(Object o) {
        // Non-Throwable, non-null input fails the cast with ClassCastException.
        ThriftClient7._lambda$get_route_by_id$52(regionId, routeId, (Throwable) o);
    }
}

/*
 * Keeps the route id, region id and offset of one get_estimates_for_route request. When invoked as
 * an Action1, it hands them, with the failure it receives, to
 * ThriftClient7._lambda$get_estimates_for_route$34.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

// Error handler for get_estimates_for_route.
final class EstimatesForRouteError implements Action1 {
    private final int routeId;
    private final int regionId;
    private final int offset;

    private EstimatesForRouteError(int routeId, int regionId, int offset) {
        this.routeId = routeId;
        this.regionId = regionId;
        this.offset = offset;
    }

    public static Action1 create(int routeId, int regionId, int offset) {
        return new EstimatesForRouteError(routeId, regionId, offset);
    }

    @Override
    public void call(Object o) {
        // The cast assumes only Throwables reach this Action1. Any other non-null argument raises
        // ClassCastException before the static method runs.
        ThriftClient7._lambda$get_estimates_for_route$34(routeId, regionId, offset, (Throwable) o);
    }
}

/*
 * Keeps the name and region id of a get_routes_by_name request and passes them, with the failure,
 * to ThriftClient7._lambda$get_routes_by_name$55.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

// Error handler for get_routes_by_name.
final class RoutesByNameError implements Action1 {
    private final String name;
    private final int regionId;

    private RoutesByNameError(String name, int regionId) {
        this.name = name;
        this.regionId = regionId;
    }

    /**
     * This factory takes name before regionId, the reverse of RoutesByNameCall.create, so callers
     * must not copy argument order between the two.
     */
    public static Action1 create(String name, int regionId) {
        return new RoutesByNameError(name, regionId);
    }

    @Override
    public void call(Object o) {
        ThriftClient7._lambda$get_routes_by_name$55(name, regionId, (Throwable) o);
    }
}

/*
 * Holds the region id and route id of a get_transport_coords request and passes them, with the
 * failure, to ThriftClient7._lambda$get_transport_coords$40.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

// Error handler for get_transport_coords.
final class TransportCoordsError implements Action1 {
    private final int regionId;
    private final int routeId;

    private TransportCoordsError(int regionId, int routeId) {
        this.regionId = regionId;
        this.routeId = routeId;
    }

    public static Action1 create(int regionId, int routeId) {
        return new TransportCoordsError(regionId, routeId);
    }

    @Override
    public void call(Object o) {
        // Non-Throwable, non-null input throws ClassCastException at this cast.
        ThriftClient7._lambda$get_transport_coords$40(regionId, routeId, (Throwable) o);
    }
}

/*
 * Holds the lat, lon and radius of one get_nearest_transport_coords request. It passes them, with
 * the received failure, to ThriftClient7._lambda$get_nearest_transport_coords$37 when invoked as
 * an Action1.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

// Error handler for get_nearest_transport_coords.
final class NearestTransportCoordsError implements Action1 {
    private final int lat;
    private final int lon;
    private final int radius;

    private NearestTransportCoordsError(int lat, int lon, int radius) {
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
    }

    public static Action1 create(int lat, int lon, int radius) {
        return new NearestTransportCoordsError(lat, lon, radius);
    }

    @Override
    public void call(Object o) {
        // A non-null argument that is not a Throwable fails this cast with ClassCastException.
        ThriftClient7._lambda$get_nearest_transport_coords$37(lat, lon, radius, (Throwable) o);
    }
}

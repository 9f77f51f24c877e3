/*
 * Produces a replacement value for a failed request by calling
 * ThriftClient7._lambda$get_nearest_transport_coords$38 with the stored client and the error.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

// Recovery function for get_nearest_transport_coords.
final class NearestTransportCoordsRecover implements Func1 {
    private final ThriftClient7 client;

    private NearestTransportCoordsRecover(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new NearestTransportCoordsRecover(client);
    }

    @Override
    public Object call(Object o) {
        // The cast requires a Throwable. Other non-null input throws ClassCastException.
        return ThriftClient7._lambda$get_nearest_transport_coords$38(client, (Throwable) o);
    }
}

/*
 * Returns whatever ThriftClient7._lambda$get_transport_coords$41 produces for the stored client
 * and the error, acting as a Func1 on failure.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

// Recovery function for get_transport_coords.
final class TransportCoordsRecover implements Func1 {
    private final ThriftClient7 client;

    private TransportCoordsRecover(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new TransportCoordsRecover(client);
    }

    @Override
    public Object call(Object o) {
        // The argument must be a Throwable or null for the cast to succeed.
        return ThriftClient7._lambda$get_transport_coords$41(client, (Throwable) o);
    }
}

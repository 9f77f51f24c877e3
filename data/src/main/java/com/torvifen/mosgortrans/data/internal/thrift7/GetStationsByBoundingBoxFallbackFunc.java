/*
 * Func1 that turns a stations-in-box failure into a replacement value by calling a static
 * ThriftClient7 method with the stored client and the Throwable.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetStationsByBoundingBoxFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetStationsByBoundingBoxFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetStationsByBoundingBoxFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_stations_by_bounding_box$17(client, (Throwable) e);
    }
}

/*
 * Gives the stations-by-route request a fallback result by delegating to a static ThriftClient7
 * method with the stored client and the received error.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetStationsByRouteFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetStationsByRouteFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetStationsByRouteFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_stations_by_route$20(client, (Throwable) e);
    }
}

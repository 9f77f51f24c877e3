/*
 * Provides a fallback for the routes-by-station request by passing the stored client and the cast
 * Throwable to a static ThriftClient7 method and returning its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetRoutesByStationFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetRoutesByStationFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetRoutesByStationFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_routes_by_station$23(client, (Throwable) e);
    }
}

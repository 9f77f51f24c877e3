/*
 * Maps an error to the value ThriftClient7._lambda$get_estimates_for_station_by_route$32 produces
 * for the stored client, for use as a Func1 on the failure path.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

// Recovery function for get_estimates_for_station_by_route.
final class EstimatesForStationByRouteRecover implements Func1 {
    private final ThriftClient7 client;

    private EstimatesForStationByRouteRecover(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new EstimatesForStationByRouteRecover(client);
    }

    @Override
    public Object call(Object o) {
        // The cast expects a Throwable. Other non-null input throws ClassCastException.
        return ThriftClient7._lambda$get_estimates_for_station_by_route$32(client, (Throwable) o);
    }
}

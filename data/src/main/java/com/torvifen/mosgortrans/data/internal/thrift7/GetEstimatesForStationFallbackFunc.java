/*
 * Supplies a fallback for the station-estimates request: call passes the stored client and the
 * error, cast to Throwable, to a static ThriftClient7 method and returns its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetEstimatesForStationFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetEstimatesForStationFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetEstimatesForStationFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_estimates_for_station$26(client, (Throwable) e);
    }
}

/*
 * Func1 that maps an error to a substitute result for the all-estimates request by calling a
 * static ThriftClient7 method with the stored client and the Throwable.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetAllEstimatesForStationFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetAllEstimatesForStationFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetAllEstimatesForStationFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_all_estimates_for_station$29(client, (Throwable) e);
    }
}

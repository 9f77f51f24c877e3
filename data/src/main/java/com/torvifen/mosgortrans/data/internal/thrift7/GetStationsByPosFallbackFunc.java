/*
 * Supplies a fallback for the stations-near-position request: call hands the stored client and the
 * error, cast to Throwable, to a static ThriftClient7 method.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetStationsByPosFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetStationsByPosFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetStationsByPosFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_stations_by_pos$14(client, (Throwable) e);
    }
}

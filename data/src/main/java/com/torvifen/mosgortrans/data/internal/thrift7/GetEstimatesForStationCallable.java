/*
 * Defers an estimates request for a station and route: the factory captures the client and both
 * ids, and call invokes the static ThriftClient7 method, passing stationId before routeId.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetEstimatesForStationCallable implements Callable {

    private final ThriftClient7 client;
    private final int stationId;
    private final int routeId;

    private GetEstimatesForStationCallable(ThriftClient7 client, int stationId, int routeId) {
        this.client = client;
        this.stationId = stationId;
        this.routeId = routeId;
    }

    public static Callable create(ThriftClient7 client, int stationId, int routeId) {
        return new GetEstimatesForStationCallable(client, stationId, routeId);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_estimates_for_station$24(client, stationId, routeId);
    }
}

/*
 * Defers an all-estimates request for one station and route: create captures the client and both
 * ids, and call later runs the static ThriftClient7 method with them.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetAllEstimatesForStationCallable implements Callable {

    private final ThriftClient7 client;
    private final int stationId;
    private final int routeId;

    private GetAllEstimatesForStationCallable(ThriftClient7 client, int stationId, int routeId) {
        this.client = client;
        this.stationId = stationId;
        this.routeId = routeId;
    }

    public static Callable create(ThriftClient7 client, int stationId, int routeId) {
        return new GetAllEstimatesForStationCallable(client, stationId, routeId);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_all_estimates_for_station$27(client, stationId, routeId);
    }
}

/*
 * Error callback that keeps only the station id and passes it, with the Throwable it receives, to
 * a static ThriftClient7 handler, so no client instance is needed.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetAllEstimatesForStationErrorAction implements Action1 {

    private final int stationId;

    private GetAllEstimatesForStationErrorAction(int stationId) {
        this.stationId = stationId;
    }

    public static Action1 create(int stationId) {
        return new GetAllEstimatesForStationErrorAction(stationId);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_all_estimates_for_station$28(stationId, (Throwable) e);
    }
}

/*
 * Error callback that keeps the station id only and forwards it with the cast Throwable to a
 * static ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetEstimatesForStationErrorAction implements Action1 {

    private final int stationId;

    private GetEstimatesForStationErrorAction(int stationId) {
        this.stationId = stationId;
    }

    public static Action1 create(int stationId) {
        return new GetEstimatesForStationErrorAction(stationId);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_estimates_for_station$25(stationId, (Throwable) e);
    }
}

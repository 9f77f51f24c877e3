/*
 * Carries a route id, a station id and a count into an RxJava error callback, which forwards them
 * with the received error to a static method of ThriftClient7.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetActualKmlListErrorAction implements Action1 {

    private final int routeId;
    private final int stationId;
    private final int count;

    private GetActualKmlListErrorAction(int routeId, int stationId, int count) {
        this.routeId = routeId;
        this.stationId = stationId;
        this.count = count;
    }

    public static Action1 create(int routeId, int stationId, int count) {
        return new GetActualKmlListErrorAction(routeId, stationId, count);
    }

    @Override
    public void call(Object e) {
        // The argument is cast to Throwable, so any other object raises ClassCastException here
        // before the handler runs.
        ThriftClient7._lambda$get_actual_kml_list$127(routeId, stationId, count, (Throwable) e);
    }
}

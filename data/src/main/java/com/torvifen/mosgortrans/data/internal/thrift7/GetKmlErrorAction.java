/*
 * Error callback that captures the route id and KML name and passes them, with the received error
 * cast to Throwable, to a static ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetKmlErrorAction implements Action1 {

    private final int routeId;
    private final String kmlName;

    private GetKmlErrorAction(int routeId, String kmlName) {
        this.routeId = routeId;
        this.kmlName = kmlName;
    }

    public static Action1 create(int routeId, String kmlName) {
        return new GetKmlErrorAction(routeId, kmlName);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_kml$133(routeId, kmlName, (Throwable) e);
    }
}

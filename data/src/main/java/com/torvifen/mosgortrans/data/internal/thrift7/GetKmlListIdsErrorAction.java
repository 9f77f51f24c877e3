/*
 * Error callback holding the route id, which it forwards with the cast Throwable to a static
 * ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetKmlListIdsErrorAction implements Action1 {

    private final int routeId;

    private GetKmlListIdsErrorAction(int routeId) {
        this.routeId = routeId;
    }

    public static Action1 create(int routeId) {
        return new GetKmlListIdsErrorAction(routeId);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_kml_list_ids$130(routeId, (Throwable) e);
    }
}

/*
 * Defers the request for the KML list ids of one route; call hands the stored client and route id
 * to a static ThriftClient7 method and lets its exceptions propagate.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetKmlListIdsCallable implements Callable {

    private final ThriftClient7 client;
    private final int routeId;

    private GetKmlListIdsCallable(ThriftClient7 client, int routeId) {
        this.client = client;
        this.routeId = routeId;
    }

    public static Callable create(ThriftClient7 client, int routeId) {
        return new GetKmlListIdsCallable(client, routeId);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_kml_list_ids$129(client, routeId);
    }
}

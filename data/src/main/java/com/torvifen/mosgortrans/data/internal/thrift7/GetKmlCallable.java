/*
 * Defers a KML request identified by route id and KML name; call runs the static ThriftClient7
 * method with the client and both values and returns its result unchanged.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetKmlCallable implements Callable {

    private final ThriftClient7 client;
    private final int routeId;
    private final String kmlName;

    private GetKmlCallable(ThriftClient7 client, int routeId, String kmlName) {
        this.client = client;
        this.routeId = routeId;
        this.kmlName = kmlName;
    }

    public static Callable create(ThriftClient7 client, int routeId, String kmlName) {
        return new GetKmlCallable(client, routeId, kmlName);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_kml$132(client, routeId, kmlName);
    }
}

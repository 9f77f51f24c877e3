/*
 * Binds a SmartClient and a name into an RxJava Action1 whose call passes both, with each incoming
 * List, to SmartClient._lambda$get_stations_by_route$38 and returns nothing.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class StationsByRouteStore implements Action1 {
    private final SmartClient client;
    private final String name;

    private StationsByRouteStore(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Action1 create(SmartClient client, String name) {
        return new StationsByRouteStore(client, name);
    }

    /**
     * The cast is to a raw List, so element types are not checked here; a non-List throws
     * ClassCastException.
     */
    @Override public void call(Object data) {
        SmartClient._lambda$get_stations_by_route$38(this.client, this.name, (List) data);
    }
}

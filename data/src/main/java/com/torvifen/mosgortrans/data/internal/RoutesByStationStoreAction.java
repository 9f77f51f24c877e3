/*
 * Binds a SmartClient and a name into an RxJava Action1 that passes both, with each incoming List,
 * to SmartClient._lambda$get_routes_by_station$47, and returns nothing.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class RoutesByStationStoreAction implements Action1 {
    private final SmartClient client;
    private final String name;

    private RoutesByStationStoreAction(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Action1 create(SmartClient client, String name) {
        return new RoutesByStationStoreAction(client, name);
    }

    /**
     * The captured client and name stay fixed; only the List differs per call, and a non-List
     * input throws ClassCastException.
     */
    @Override public void call(Object models) {
        SmartClient._lambda$get_routes_by_station$47(this.client, this.name, (List) models);
    }
}

/*
 * Binds a SmartClient and a name into an RxJava Action1 that passes both, with each incoming
 * Route, to SmartClient._lambda$get_route_by_id$53, returning nothing.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.Route;

import rx.functions.Action1;

final class RouteByIdStore implements Action1 {
    private final SmartClient client;
    private final String name;

    private RouteByIdStore(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Action1 create(SmartClient client, String name) {
        return new RouteByIdStore(client, name);
    }

    /**
     * Since the return type is void, any effect of this call comes only from the static method; a
     * non-Route input throws ClassCastException.
     */
    @Override public void call(Object r) {
        SmartClient._lambda$get_route_by_id$53(this.client, this.name, (Route) r);
    }
}

/*
 * Binds a SmartClient and a name into an RxJava Action1 that passes both, with each incoming
 * Route, to SmartClient._lambda$get_route_by_id$57 and discards any outcome.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.Route;

import rx.functions.Action1;

final class RouteByIdStoreAction implements Action1 {
    private final SmartClient client;
    private final String name;

    private RouteByIdStoreAction(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Action1 create(SmartClient client, String name) {
        return new RouteByIdStoreAction(client, name);
    }

    /**
     * The argument is cast to Route, so passing a different type throws ClassCastException before
     * the static method runs.
     */
    @Override public void call(Object metaObj) {
        SmartClient._lambda$get_route_by_id$57(this.client, this.name, (Route) metaObj);
    }
}

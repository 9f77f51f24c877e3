/*
 * Binds a SmartClient and a name into an RxJava Action1 that passes both, with each incoming List,
 * to SmartClient._lambda$get_route_coords$66 and returns nothing.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class RouteCoordsStoreAction implements Action1 {
    private final SmartClient client;
    private final String name;

    private RouteCoordsStoreAction(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Action1 create(SmartClient client, String name) {
        return new RouteCoordsStoreAction(client, name);
    }

    /**
     * Only the List argument changes per call; the client and name are fixed when create builds
     * this object.
     */
    @Override public void call(Object coords) {
        SmartClient._lambda$get_route_coords$66(this.client, this.name, (List) coords);
    }
}

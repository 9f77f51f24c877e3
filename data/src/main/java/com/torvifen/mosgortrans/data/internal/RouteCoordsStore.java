/*
 * Binds a SmartClient and a name into an RxJava Action1 whose call passes both, with each incoming
 * List, to SmartClient._lambda$get_route_coords$62, returning nothing.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class RouteCoordsStore implements Action1 {
    private final SmartClient client;
    private final String name;

    private RouteCoordsStore(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Action1 create(SmartClient client, String name) {
        return new RouteCoordsStore(client, name);
    }

    /**
     * The cast is to a raw List, so its elements are not type-checked here; a non-List throws
     * ClassCastException.
     */
    @Override public void call(Object model) {
        SmartClient._lambda$get_route_coords$62(this.client, this.name, (List) model);
    }
}

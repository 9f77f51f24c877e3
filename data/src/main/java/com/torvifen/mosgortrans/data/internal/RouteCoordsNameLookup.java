/*
 * Holds a SmartClient and, for each String passed to this RxJava Func1, returns what
 * SmartClient._lambda$get_route_coords$65 yields for that client and string.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteCoordsNameLookup implements Func1 {
    private final SmartClient client;

    private RouteCoordsNameLookup(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new RouteCoordsNameLookup(client);
    }

    /**
     * A non-String input fails here with ClassCastException; null passes the cast and reaches the
     * static method.
     */
    @Override public Object call(Object resourceId) {
        return SmartClient._lambda$get_route_coords$65(this.client, (String) resourceId);
    }
}

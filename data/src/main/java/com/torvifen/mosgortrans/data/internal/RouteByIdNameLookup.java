/*
 * Holds a SmartClient and, for each String passed to this RxJava Func1, returns what
 * SmartClient._lambda$get_route_by_id$56 gives for that client and string.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteByIdNameLookup implements Func1 {
    private final SmartClient client;

    private RouteByIdNameLookup(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new RouteByIdNameLookup(client);
    }

    /**
     * A non-String input throws ClassCastException, while null passes through the cast unchanged.
     */
    @Override public Object call(Object resourceId) {
        return SmartClient._lambda$get_route_by_id$56(this.client, (String) resourceId);
    }
}

/*
 * Holds a SmartClient and, for each String passed to this RxJava Func1, returns the value
 * SmartClient._lambda$get_stations_by_route$37 yields for that client and string.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class StationsByRouteNameLookup implements Func1 {
    private final SmartClient client;

    private StationsByRouteNameLookup(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new StationsByRouteNameLookup(client);
    }

    /**
     * A non-String input fails the cast with ClassCastException; null passes through to the static
     * method.
     */
    @Override public Object call(Object resourceId) {
        return SmartClient._lambda$get_stations_by_route$37(this.client, (String) resourceId);
    }
}

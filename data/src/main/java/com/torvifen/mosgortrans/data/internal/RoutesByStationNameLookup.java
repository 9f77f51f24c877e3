/*
 * Holds a SmartClient and, for each String passed to this RxJava Func1, returns what
 * SmartClient._lambda$get_routes_by_station$46 gives for that client and string.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RoutesByStationNameLookup implements Func1 {
    private final SmartClient client;

    private RoutesByStationNameLookup(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new RoutesByStationNameLookup(client);
    }

    /**
     * A non-String input throws ClassCastException, while null passes through the cast.
     */
    @Override public Object call(Object input) {
        return SmartClient._lambda$get_routes_by_station$46(this.client, (String) input);
    }
}

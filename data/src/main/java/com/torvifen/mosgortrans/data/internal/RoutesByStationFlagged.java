/*
 * Captures a SmartClient and a name so that each Boolean flag given to this RxJava Func1 reaches
 * SmartClient._lambda$get_routes_by_station$45 along with them.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RoutesByStationFlagged implements Func1 {
    private final SmartClient client;
    private final String name;

    private RoutesByStationFlagged(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Func1 create(SmartClient client, String name) {
        return new RoutesByStationFlagged(client, name);
    }

    /**
     * A non-Boolean input throws ClassCastException before the static method is reached.
     */
    @Override public Object call(Object unboxed) {
        return SmartClient._lambda$get_routes_by_station$45(this.client, this.name, (Boolean) unboxed);
    }
}

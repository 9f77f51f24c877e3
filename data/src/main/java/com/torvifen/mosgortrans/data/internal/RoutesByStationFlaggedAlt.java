/*
 * Captures a SmartClient and a name so that each Boolean flag given to this RxJava Func1 is passed
 * with them to SmartClient._lambda$get_routes_by_station$49.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RoutesByStationFlaggedAlt implements Func1 {
    private final SmartClient client;
    private final String name;

    private RoutesByStationFlaggedAlt(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    /**
     * A new object is built per call, because each one keeps its own client and name.
     */
    public static Func1 create(SmartClient client, String name) {
        return new RoutesByStationFlaggedAlt(client, name);
    }

    @Override public Object call(Object unboxed) {
        return SmartClient._lambda$get_routes_by_station$49(this.client, this.name, (Boolean) unboxed);
    }
}

/*
 * Captures a SmartClient and a name so that each Boolean flag given to this RxJava Func1 reaches
 * SmartClient._lambda$get_stations_by_route$36 along with them.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class StationsByRouteWithFlag implements Func1 {
    private final SmartClient client;
    private final String name;

    private StationsByRouteWithFlag(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Func1 create(SmartClient client, String name) {
        return new StationsByRouteWithFlag(client, name);
    }

    /**
     * Only the flag varies per call; a non-Boolean input throws ClassCastException before the
     * static method runs.
     */
    @Override public Object call(Object updated) {
        return SmartClient._lambda$get_stations_by_route$36(this.client, this.name, (Boolean) updated);
    }
}

/*
 * Captures a SmartClient and a name so that each Boolean flag given to this RxJava Func1 is passed
 * with them to SmartClient._lambda$get_stations_by_route$39.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class StationsByRouteFlagged implements Func1 {
    private final SmartClient client;
    private final String name;

    private StationsByRouteFlagged(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Func1 create(SmartClient client, String name) {
        return new StationsByRouteFlagged(client, name);
    }

    /**
     * The client and name are those captured by create; a non-Boolean input throws
     * ClassCastException.
     */
    @Override public Object call(Object updated) {
        return SmartClient._lambda$get_stations_by_route$39(this.client, this.name, (Boolean) updated);
    }
}

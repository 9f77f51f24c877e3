/*
 * Captures a SmartClient and a name so that each Boolean flag given to this RxJava Func1 is passed
 * with them to SmartClient._lambda$get_route_coords$64.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteCoordsFlagged implements Func1 {
    private final SmartClient client;
    private final String name;

    private RouteCoordsFlagged(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Func1 create(SmartClient client, String name) {
        return new RouteCoordsFlagged(client, name);
    }

    /**
     * The captured client and name stay fixed; only the Boolean argument differs per call, and a
     * non-Boolean throws ClassCastException.
     */
    @Override public Object call(Object boxedFlag) {
        return SmartClient._lambda$get_route_coords$64(this.client, this.name, (Boolean) boxedFlag);
    }
}

/*
 * Captures a SmartClient and a name so that each Boolean flag given to this RxJava Func1 reaches
 * SmartClient._lambda$get_route_by_id$55 along with them.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteByIdFlagged implements Func1 {
    private final SmartClient client;
    private final String name;

    private RouteByIdFlagged(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    /**
     * A fresh object is built per call, because each one holds its own client and name.
     */
    public static Func1 create(SmartClient client, String name) {
        return new RouteByIdFlagged(client, name);
    }

    @Override public Object call(Object unboxed) {
        return SmartClient._lambda$get_route_by_id$55(this.client, this.name, (Boolean) unboxed);
    }
}

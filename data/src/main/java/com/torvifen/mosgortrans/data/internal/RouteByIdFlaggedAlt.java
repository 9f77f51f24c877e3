/*
 * Captures a SmartClient and a name so that each Boolean flag given to this RxJava Func1 is passed
 * with them to SmartClient._lambda$get_route_by_id$59.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteByIdFlaggedAlt implements Func1 {
    private final SmartClient client;
    private final String name;

    private RouteByIdFlaggedAlt(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Func1 create(SmartClient client, String name) {
        return new RouteByIdFlaggedAlt(client, name);
    }

    /**
     * The client and name are the values captured at creation; only the flag changes from call to
     * call, and a non-Boolean input throws ClassCastException.
     */
    @Override public Object call(Object unboxed) {
        return SmartClient._lambda$get_route_by_id$59(this.client, this.name, (Boolean) unboxed);
    }
}

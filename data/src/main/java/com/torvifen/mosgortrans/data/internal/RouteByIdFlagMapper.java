/*
 * Stateless RxJava Func1 that casts each input to Boolean and returns whatever
 * SmartClient._lambda$get_route_by_id$54 produces from it.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteByIdFlagMapper implements Func1 {
    /**
     * Holds no fields, so a single instance is shared and create returns it on every call.
     */
    private static final RouteByIdFlagMapper instance = new RouteByIdFlagMapper();

    private RouteByIdFlagMapper() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object flag) {
        return SmartClient._lambda$get_route_by_id$54((Boolean) flag);
    }
}

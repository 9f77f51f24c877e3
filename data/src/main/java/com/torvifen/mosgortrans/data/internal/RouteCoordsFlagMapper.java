/*
 * Stateless RxJava Func1 that casts each input to Boolean and returns the value
 * SmartClient._lambda$get_route_coords$63 produces for it.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteCoordsFlagMapper implements Func1 {
    /**
     * Holds no fields, so one instance is shared and create returns it each time.
     */
    private static final RouteCoordsFlagMapper instance = new RouteCoordsFlagMapper();

    private RouteCoordsFlagMapper() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object flag) {
        return SmartClient._lambda$get_route_coords$63((Boolean) flag);
    }
}

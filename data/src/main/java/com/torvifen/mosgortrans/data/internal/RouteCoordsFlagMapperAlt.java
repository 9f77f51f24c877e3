/*
 * Stateless RxJava Func1 that casts each input to Boolean and returns whatever
 * SmartClient._lambda$get_route_coords$67 gives for that value.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteCoordsFlagMapperAlt implements Func1 {
    /**
     * A single shared instance is enough because nothing varies between calls; create always
     * returns this field.
     */
    private static final RouteCoordsFlagMapperAlt instance = new RouteCoordsFlagMapperAlt();

    private RouteCoordsFlagMapperAlt() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object x) {
        return SmartClient._lambda$get_route_coords$67((Boolean) x);
    }
}

/*
 * Stateless RxJava Func1 that casts each input to Boolean and returns the value
 * SmartClient._lambda$get_routes_by_station$48 gives for it.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RoutesByStationFlagMapperAlt implements Func1 {
    /**
     * Only this one instance exists, since the private constructor is used nowhere else in the
     * class and create returns this field.
     */
    private static final RoutesByStationFlagMapperAlt instance = new RoutesByStationFlagMapperAlt();

    private RoutesByStationFlagMapperAlt() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object value) {
        return SmartClient._lambda$get_routes_by_station$48((Boolean) value);
    }
}

/*
 * Stateless RxJava Func1 that casts each input to Boolean and returns what
 * SmartClient._lambda$get_routes_by_station$44 produces from it.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RoutesByStationFlagMapper implements Func1 {
    /**
     * Holds no fields, so one instance is shared and create returns this same object every time.
     */
    private static final RoutesByStationFlagMapper instance = new RoutesByStationFlagMapper();

    private RoutesByStationFlagMapper() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object x) {
        return SmartClient._lambda$get_routes_by_station$44((Boolean) x);
    }
}

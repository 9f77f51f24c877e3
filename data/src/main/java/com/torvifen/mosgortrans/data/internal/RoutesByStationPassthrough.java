/*
 * Stateless RxJava Func1 that hands each value, uncast, to
 * SmartClient._lambda$get_routes_by_station$50 and returns its result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RoutesByStationPassthrough implements Func1 {
    private static final RoutesByStationPassthrough instance = new RoutesByStationPassthrough();

    private RoutesByStationPassthrough() {}

    public static Func1 create() {
        return instance;
    }

    /**
     * Without a cast, any object type, and null, reaches the static method unchanged.
     */
    @Override public Object call(Object x) {
        return SmartClient._lambda$get_routes_by_station$50(x);
    }
}

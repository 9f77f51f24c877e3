/*
 * Stateless RxJava Func1 that receives a Throwable and returns whatever
 * SmartClient._lambda$get_routes_by_station$52 produces in its place.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RoutesByStationErrorFallback implements Func1 {
    private static final RoutesByStationErrorFallback instance = new RoutesByStationErrorFallback();

    private RoutesByStationErrorFallback() {}

    public static Func1 create() {
        return instance;
    }

    /**
     * The input must be a Throwable or null, otherwise the cast throws ClassCastException.
     */
    @Override public Object call(Object e) {
        return SmartClient._lambda$get_routes_by_station$52((Throwable) e);
    }
}

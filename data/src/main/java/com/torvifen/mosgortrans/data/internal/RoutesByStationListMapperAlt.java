/*
 * Stateless RxJava Func1 that casts each input to a raw List and returns the result of
 * SmartClient._lambda$get_routes_by_station$51 for it.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Func1;

final class RoutesByStationListMapperAlt implements Func1 {
    /**
     * Holds no fields, so a single instance is shared, and create always returns this one.
     */
    private static final RoutesByStationListMapperAlt instance = new RoutesByStationListMapperAlt();

    private RoutesByStationListMapperAlt() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object data) {
        return SmartClient._lambda$get_routes_by_station$51((List) data);
    }
}

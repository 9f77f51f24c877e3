/*
 * Stateless RxJava Func1 that casts each input to a raw List and returns what
 * SmartClient._lambda$get_routes_by_station$42 makes of it.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Func1;

final class RoutesByStationListMapper implements Func1 {
    private static final RoutesByStationListMapper instance = new RoutesByStationListMapper();

    private RoutesByStationListMapper() {}

    public static Func1 create() {
        return instance;
    }

    /**
     * The element types of the List are unchecked here, and a non-List input throws
     * ClassCastException.
     */
    @Override public Object call(Object response) {
        return SmartClient._lambda$get_routes_by_station$42((List) response);
    }
}

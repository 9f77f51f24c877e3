/*
 * Stateless RxJava Func1 that casts each input to a raw List and returns what
 * SmartClient._lambda$get_stations_by_route$41 produces from it.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Func1;

final class StationsByRouteListMapper implements Func1 {
    private static final StationsByRouteListMapper instance = new StationsByRouteListMapper();

    private StationsByRouteListMapper() {}

    public static Func1 create() {
        return instance;
    }

    /**
     * The List's element types go unchecked here, and a non-List input throws ClassCastException.
     */
    @Override public Object call(Object payload) {
        return SmartClient._lambda$get_stations_by_route$41((List) payload);
    }
}

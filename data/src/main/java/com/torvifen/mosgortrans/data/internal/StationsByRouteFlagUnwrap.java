/*
 * Stateless RxJava Func1 that passes each value, uncast, to
 * SmartClient._lambda$get_stations_by_route$40 and returns its result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class StationsByRouteFlagUnwrap implements Func1 {
    private static final StationsByRouteFlagUnwrap instance = new StationsByRouteFlagUnwrap();

    private StationsByRouteFlagUnwrap() {}

    public static Func1 create() {
        return instance;
    }

    /**
     * With no cast applied, any object, including null, reaches the static method unchanged.
     */
    @Override public Object call(Object metadata) {
        return SmartClient._lambda$get_stations_by_route$40(metadata);
    }
}

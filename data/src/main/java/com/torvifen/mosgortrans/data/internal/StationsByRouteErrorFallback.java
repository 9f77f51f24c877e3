/*
 * Captures an Observable when created and, when called with a Throwable, passes both to
 * SmartClient._lambda$get_stations_by_route$35, returning that method's result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.Observable;
import rx.functions.Func1;

final class StationsByRouteErrorFallback implements Func1 {
    /**
     * Fixed for the life of this object, so each distinct source needs its own instance from
     * create.
     */
    private final Observable source;

    private StationsByRouteErrorFallback(Observable source) {
        this.source = source;
    }

    public static Func1 create(Observable source) {
        return new StationsByRouteErrorFallback(source);
    }

    /**
     * A non-Throwable argument throws ClassCastException here.
     */
    @Override public Object call(Object x) {
        return SmartClient._lambda$get_stations_by_route$35(this.source, (Throwable) x);
    }
}

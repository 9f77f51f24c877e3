/*
 * Stateless RxJava Func1 that casts each input to Route and returns what
 * SmartClient._lambda$get_route_by_id$61 derives from it.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.Route;

import rx.functions.Func1;

final class RouteByIdRouteMapper implements Func1 {
    private static final RouteByIdRouteMapper instance = new RouteByIdRouteMapper();

    private RouteByIdRouteMapper() {}

    public static Func1 create() {
        return instance;
    }

    /**
     * Anything other than a Route, or a subclass of it, throws ClassCastException here; null is
     * passed on unchanged.
     */
    @Override public Object call(Object result) {
        return SmartClient._lambda$get_route_by_id$61((Route) result);
    }
}

/*
 * Stateless RxJava Func1 that hands each value, without any cast, to
 * SmartClient._lambda$get_route_by_id$60 and returns its result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteByIdPassthrough implements Func1 {
    private static final RouteByIdPassthrough instance = new RouteByIdPassthrough();

    private RouteByIdPassthrough() {}

    public static Func1 create() {
        return instance;
    }

    /**
     * No cast is applied, so any object, including null, reaches the static method as is.
     */
    @Override public Object call(Object flag) {
        return SmartClient._lambda$get_route_by_id$60(flag);
    }
}

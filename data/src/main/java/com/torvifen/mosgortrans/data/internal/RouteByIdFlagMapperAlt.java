/*
 * Stateless RxJava Func1 that casts each input to Boolean and returns the result of
 * SmartClient._lambda$get_route_by_id$58 for that value.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class RouteByIdFlagMapperAlt implements Func1 {
    /**
     * Only one instance ever exists, because the private constructor is used just here and create
     * returns this field.
     */
    private static final RouteByIdFlagMapperAlt instance = new RouteByIdFlagMapperAlt();

    private RouteByIdFlagMapperAlt() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object updated) {
        return SmartClient._lambda$get_route_by_id$58((Boolean) updated);
    }
}

/*
 * Stateless Func1 that forwards any value, without a cast, to
 * SmartClient._lambda$get_route_coords$69. lambdaFactory$ hands out one shared instance created at
 * class load.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$70 implements Func1 {
    private static final SmartClient$$Lambda$70 instance = new SmartClient$$Lambda$70();

    private SmartClient$$Lambda$70() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_route_coords$69(obj);
    }
}

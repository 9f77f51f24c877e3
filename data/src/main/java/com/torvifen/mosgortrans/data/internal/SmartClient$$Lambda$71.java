/*
 * Stateless Func1 that forwards each value, cast to List, to
 * SmartClient._lambda$get_route_coords$70. It holds no state, so lambdaFactory$ returns the single
 * static instance.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Func1;

final class SmartClient$$Lambda$71 implements Func1 {
    private static final SmartClient$$Lambda$71 instance = new SmartClient$$Lambda$71();

    private SmartClient$$Lambda$71() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_route_coords$70((List) obj);
    }
}

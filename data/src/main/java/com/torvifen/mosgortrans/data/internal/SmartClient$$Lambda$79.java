/*
 * Stateless Func1 that passes each value, without any cast, to
 * SmartClient._lambda$get_route_plan$78. lambdaFactory$ returns one shared static instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$79 implements Func1 {
    private static final SmartClient$$Lambda$79 instance = new SmartClient$$Lambda$79();

    private SmartClient$$Lambda$79() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_route_plan$78(obj);
    }
}

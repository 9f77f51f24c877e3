/*
 * Stateless Func1 that takes a Throwable and returns whatever
 * SmartClient._lambda$get_route_plan$79 makes of it. lambdaFactory$ reuses one static instance
 * across callers.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$80 implements Func1 {
    private static final SmartClient$$Lambda$80 instance = new SmartClient$$Lambda$80();

    private SmartClient$$Lambda$80() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_route_plan$79((Throwable) obj);
    }
}

/*
 * Stateless Func1 that forwards each Boolean to SmartClient._lambda$get_route_plan$76 and returns
 * its result. Every lambdaFactory$ call returns the same static instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$77 implements Func1 {
    private static final SmartClient$$Lambda$77 instance = new SmartClient$$Lambda$77();

    private SmartClient$$Lambda$77() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_route_plan$76((Boolean) obj);
    }
}

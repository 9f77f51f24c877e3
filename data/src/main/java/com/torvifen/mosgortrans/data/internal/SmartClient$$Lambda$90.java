/*
 * Stateless Func1 that casts each value to Throwable and returns the result of
 * SmartClient._lambda$get_walk_plan$89. lambdaFactory$ reuses one static instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$90 implements Func1 {
    private static final SmartClient$$Lambda$90 instance = new SmartClient$$Lambda$90();

    private SmartClient$$Lambda$90() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_walk_plan$89((Throwable) obj);
    }
}

/*
 * Stateless Func1 that forwards each value, without a cast, to
 * SmartClient._lambda$get_walk_plan$88. lambdaFactory$ returns a single static instance created at
 * class load.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$89 implements Func1 {
    private static final SmartClient$$Lambda$89 instance = new SmartClient$$Lambda$89();

    private SmartClient$$Lambda$89() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_walk_plan$88(obj);
    }
}

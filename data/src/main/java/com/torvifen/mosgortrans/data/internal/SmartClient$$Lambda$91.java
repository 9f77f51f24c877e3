/*
 * Stateless Func1 that casts each value to RoutePlan and returns the result of
 * SmartClient._lambda$get_walk_plan$90. It has no fields, so lambdaFactory$ shares it through one
 * static instance.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.RoutePlan;

import rx.functions.Func1;

final class SmartClient$$Lambda$91 implements Func1 {
    private static final SmartClient$$Lambda$91 instance = new SmartClient$$Lambda$91();

    private SmartClient$$Lambda$91() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_walk_plan$90((RoutePlan) obj);
    }
}

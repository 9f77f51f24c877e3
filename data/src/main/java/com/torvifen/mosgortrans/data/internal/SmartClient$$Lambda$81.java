/*
 * Stateless Func1 that casts each value to RoutePlans and returns the result of
 * SmartClient._lambda$get_route_plan$80. It keeps no fields, so lambdaFactory$ shares one static
 * instance.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.RoutePlans;

import rx.functions.Func1;

final class SmartClient$$Lambda$81 implements Func1 {
    private static final SmartClient$$Lambda$81 instance = new SmartClient$$Lambda$81();

    private SmartClient$$Lambda$81() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_route_plan$80((RoutePlans) obj);
    }
}

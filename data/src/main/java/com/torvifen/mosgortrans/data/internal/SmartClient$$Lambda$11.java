/*
 * Stateless RxJava Func1 that passes its input, uncast, to SmartClient._lambda$get_all_regions$12
 * and returns the result; lambdaFactory$ always hands back one shared instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$11 implements Func1 {
    private static final SmartClient$$Lambda$11 instance = new SmartClient$$Lambda$11();

    private SmartClient$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$get_all_regions$12(obj);
    }
}

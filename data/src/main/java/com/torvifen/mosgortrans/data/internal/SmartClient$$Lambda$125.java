/*
 * Stateless RxJava Func1 that passes its input, uncast, to
 * SmartClient._lambda$get_houses_by_street$124 and returns the result; lambdaFactory$ always hands
 * back one shared instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$125 implements Func1 {
    private static final SmartClient$$Lambda$125 instance = new SmartClient$$Lambda$125();

    private SmartClient$$Lambda$125() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$get_houses_by_street$124(obj);
    }
}

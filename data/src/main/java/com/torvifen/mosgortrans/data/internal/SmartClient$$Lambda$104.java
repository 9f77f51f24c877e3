/*
 * Stateless RxJava Func1 that casts its input to Throwable and returns
 * SmartClient._lambda$geocode$103 of it; lambdaFactory$ always hands back one shared instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$104 implements Func1 {
    private static final SmartClient$$Lambda$104 instance = new SmartClient$$Lambda$104();

    private SmartClient$$Lambda$104() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$geocode$103((Throwable) obj);
    }
}

/*
 * Stateless RxJava Func1 that casts its input to Throwable and returns
 * SmartClient._lambda$reverse_geocode$114 of it; lambdaFactory$ always hands back one shared
 * instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$115 implements Func1 {
    private static final SmartClient$$Lambda$115 instance = new SmartClient$$Lambda$115();

    private SmartClient$$Lambda$115() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$reverse_geocode$114((Throwable) obj);
    }
}

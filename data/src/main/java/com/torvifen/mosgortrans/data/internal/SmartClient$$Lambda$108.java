/*
 * Stateless RxJava Func1 that casts its input to Boolean and returns
 * SmartClient._lambda$reverse_geocode$107 of it; lambdaFactory$ always hands back one shared
 * instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$108 implements Func1 {
    private static final SmartClient$$Lambda$108 instance = new SmartClient$$Lambda$108();

    private SmartClient$$Lambda$108() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$reverse_geocode$107((Boolean) obj);
    }
}

/*
 * Stateless RxJava Func1 that passes its input, uncast, to SmartClient._lambda$reverse_geocode$113
 * and returns the result; lambdaFactory$ always hands back one shared instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$114 implements Func1 {
    private static final SmartClient$$Lambda$114 instance = new SmartClient$$Lambda$114();

    private SmartClient$$Lambda$114() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$reverse_geocode$113(obj);
    }
}

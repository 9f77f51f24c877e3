/*
 * Stateless RxJava Func1 that casts its input to Boolean and returns
 * SmartClient._lambda$reverse_geocode$111 of it; lambdaFactory$ always hands back one shared
 * instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$112 implements Func1 {
    private static final SmartClient$$Lambda$112 instance = new SmartClient$$Lambda$112();

    private SmartClient$$Lambda$112() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$reverse_geocode$111((Boolean) obj);
    }
}

/*
 * Stateless RxJava Func1 that casts its input to List and returns SmartClient._lambda$geocode$104
 * of it; lambdaFactory$ always hands back the one shared instance.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Func1;

final class SmartClient$$Lambda$105 implements Func1 {
    private static final SmartClient$$Lambda$105 instance = new SmartClient$$Lambda$105();

    private SmartClient$$Lambda$105() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$geocode$104((List) obj);
    }
}

/*
 * Stateless RxJava Func1 that casts its input to Boolean and returns
 * SmartClient._lambda$get_houses_by_street$122 of it; lambdaFactory$ always hands back the one
 * shared instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$123 implements Func1 {
    private static final SmartClient$$Lambda$123 instance = new SmartClient$$Lambda$123();

    private SmartClient$$Lambda$123() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$get_houses_by_street$122((Boolean) obj);
    }
}

/*
 * Stateless RxJava Func1 that casts its input to List and returns
 * SmartClient._lambda$get_all_regions$13 of it; lambdaFactory$ always hands back one shared
 * instance.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Func1;

final class SmartClient$$Lambda$12 implements Func1 {
    private static final SmartClient$$Lambda$12 instance = new SmartClient$$Lambda$12();

    private SmartClient$$Lambda$12() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$get_all_regions$13((List) obj);
    }
}

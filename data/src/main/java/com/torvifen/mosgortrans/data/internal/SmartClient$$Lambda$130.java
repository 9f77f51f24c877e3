/*
 * Stateless RxJava Func1 that casts its input to Boolean and returns
 * SmartClient._lambda$get_url_config$129 of it; lambdaFactory$ always hands back one shared
 * instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$130 implements Func1 {
    private static final SmartClient$$Lambda$130 instance = new SmartClient$$Lambda$130();

    private SmartClient$$Lambda$130() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$get_url_config$129((Boolean) obj);
    }
}

/*
 * Stateless Func1 that forwards each Boolean to SmartClient._lambda$get_settings$92 and returns
 * its result. lambdaFactory$ returns one shared static instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$93 implements Func1 {
    private static final SmartClient$$Lambda$93 instance = new SmartClient$$Lambda$93();

    private SmartClient$$Lambda$93() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_settings$92((Boolean) obj);
    }
}

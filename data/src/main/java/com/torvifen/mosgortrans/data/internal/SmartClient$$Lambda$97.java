/*
 * Stateless Func1 that forwards each Boolean to SmartClient._lambda$geocode$96 and returns its
 * result. lambdaFactory$ returns one shared static instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$97 implements Func1 {
    private static final SmartClient$$Lambda$97 instance = new SmartClient$$Lambda$97();

    private SmartClient$$Lambda$97() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return SmartClient._lambda$geocode$96((Boolean) obj);
    }
}

/*
 * Stateless RxJava Func1 that casts its input to AddressAndRegion and returns
 * SmartClient._lambda$reverse_geocode$115 of it; any other input type fails with
 * ClassCastException.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.AddressAndRegion;

import rx.functions.Func1;

final class SmartClient$$Lambda$116 implements Func1 {
    private static final SmartClient$$Lambda$116 instance = new SmartClient$$Lambda$116();

    private SmartClient$$Lambda$116() {
    }

    /**
     * Returns the same instance every time, which works because the class holds no state.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$reverse_geocode$115((AddressAndRegion) obj);
    }
}

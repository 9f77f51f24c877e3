/*
 * Stateless RxJava Action1 that casts each value to AddressAndRegion and hands it to
 * SmartClient._lambda$reverse_geocode$105, returning nothing.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.AddressAndRegion;

import rx.functions.Action1;

final class SmartClient$$Lambda$106 implements Action1 {
    private static final SmartClient$$Lambda$106 instance = new SmartClient$$Lambda$106();

    private SmartClient$$Lambda$106() {
    }

    /**
     * Returns the same instance every time, which works because the class holds no state.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        SmartClient._lambda$reverse_geocode$105((AddressAndRegion) obj);
    }
}

/*
 * Shared stateless Func1 that forwards the item, uncast, to SmartClient.lambdaGetStationById21 and
 * returns its result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationById21 implements Func1 {
    private static final LambdaGetStationById21 instance = new LambdaGetStationById21();

    private LambdaGetStationById21() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationById21(item);
    }
}

/*
 * Shared stateless RxJava Func1 that passes the item without any cast to
 * SmartClient.lambdaGetStationsByBoundingBox30 and returns its result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationsByBoundingBox30 implements Func1 {
    private static final LambdaGetStationsByBoundingBox30 instance = new LambdaGetStationsByBoundingBox30();

    private LambdaGetStationsByBoundingBox30() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByBoundingBox30(item);
    }
}

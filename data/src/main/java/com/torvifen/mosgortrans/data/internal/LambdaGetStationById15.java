/*
 * Shared stateless RxJava Func1 that casts each item to Boolean and returns the result of
 * SmartClient.lambdaGetStationById15 for it.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationById15 implements Func1 {
    private static final LambdaGetStationById15 instance = new LambdaGetStationById15();

    private LambdaGetStationById15() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationById15((Boolean) item);
    }
}

/*
 * Single shared RxJava Func1 without state: each item is cast to Boolean and replaced by the value
 * SmartClient.lambdaGetStationsByBoundingBox24 returns.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationsByBoundingBox24 implements Func1 {
    private static final LambdaGetStationsByBoundingBox24 instance = new LambdaGetStationsByBoundingBox24();

    private LambdaGetStationsByBoundingBox24() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByBoundingBox24((Boolean) item);
    }
}

/*
 * Stateless RxJava Func1 served as one shared instance; it casts each item to Boolean and returns
 * what SmartClient.lambdaGetStationsByBoundingBox28 produces.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationsByBoundingBox28 implements Func1 {
    private static final LambdaGetStationsByBoundingBox28 instance = new LambdaGetStationsByBoundingBox28();

    private LambdaGetStationsByBoundingBox28() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByBoundingBox28((Boolean) item);
    }
}

/*
 * Single shared RxJava Func1 with no state: each item is cast to List and mapped to whatever
 * SmartClient.lambdaGetStationsByBoundingBox31 returns for it.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Func1;

final class LambdaGetStationsByBoundingBox31 implements Func1 {
    private static final LambdaGetStationsByBoundingBox31 instance = new LambdaGetStationsByBoundingBox31();

    private LambdaGetStationsByBoundingBox31() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByBoundingBox31((List) item);
    }
}

/*
 * Stateless RxJava Func1 with one shared instance; it casts each item to Boolean and returns
 * SmartClient.lambdaGetStationById19's result for it.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationById19 implements Func1 {
    private static final LambdaGetStationById19 instance = new LambdaGetStationById19();

    private LambdaGetStationById19() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationById19((Boolean) item);
    }
}

/*
 * Stateless RxJava Func1 shared as one instance; it captures no client and maps each String item
 * through the static SmartClient.lambdaGetStationsByRoute32.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationsByRoute32 implements Func1 {
    private static final LambdaGetStationsByRoute32 instance = new LambdaGetStationsByRoute32();

    private LambdaGetStationsByRoute32() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByRoute32((String) item);
    }
}

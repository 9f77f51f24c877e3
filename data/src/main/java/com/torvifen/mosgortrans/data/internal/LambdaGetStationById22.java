/*
 * Stateless RxJava Func1 handed out as one instance; it casts each item to Station and maps it
 * through SmartClient.lambdaGetStationById22, returning that method's value.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.Station;

import rx.functions.Func1;

final class LambdaGetStationById22 implements Func1 {
    private static final LambdaGetStationById22 instance = new LambdaGetStationById22();

    private LambdaGetStationById22() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationById22((Station) item);
    }
}

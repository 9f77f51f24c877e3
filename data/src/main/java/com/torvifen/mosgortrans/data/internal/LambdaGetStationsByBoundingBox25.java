/*
 * RxJava Func1 that captures a client and a string, casts each item to Boolean and returns the
 * result of SmartClient.lambdaGetStationsByBoundingBox25 for the three values.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationsByBoundingBox25 implements Func1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetStationsByBoundingBox25(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    /**
     * A fresh instance per call keeps each pipeline's captured pair separate.
     */
    public static Func1 create(SmartClient client, String value) {
        return new LambdaGetStationsByBoundingBox25(client, value);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByBoundingBox25(client, value, (Boolean) item);
    }
}

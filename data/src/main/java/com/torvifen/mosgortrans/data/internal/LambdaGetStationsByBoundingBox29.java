/*
 * RxJava Func1 that keeps a client and a string; each Boolean item is mapped through
 * SmartClient.lambdaGetStationsByBoundingBox29 with both captured values.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationsByBoundingBox29 implements Func1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetStationsByBoundingBox29(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    /**
     * Allocates a new object on each call because of the captured state.
     */
    public static Func1 create(SmartClient client, String value) {
        return new LambdaGetStationsByBoundingBox29(client, value);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByBoundingBox29(client, value, (Boolean) item);
    }
}

/*
 * RxJava Action1 that captures a SmartClient and a String and hands each emitted List, with both
 * values, to SmartClient.lambdaGetStationsByBoundingBox27 for its side effect.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class LambdaGetStationsByBoundingBox27 implements Action1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetStationsByBoundingBox27(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    public static Action1 create(SmartClient client, String value) {
        return new LambdaGetStationsByBoundingBox27(client, value);
    }

    @Override
    public void call(Object item) {
        // A null item passes the cast and reaches the static method as null.
        SmartClient.lambdaGetStationsByBoundingBox27(client, value, (List) item);
    }
}

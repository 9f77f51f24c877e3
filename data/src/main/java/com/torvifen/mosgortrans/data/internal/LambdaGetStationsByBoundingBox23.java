/*
 * RxJava Action1 that captures a SmartClient and a String; each emitted List is forwarded with
 * both to SmartClient.lambdaGetStationsByBoundingBox23, and nothing is returned.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class LambdaGetStationsByBoundingBox23 implements Action1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetStationsByBoundingBox23(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    public static Action1 create(SmartClient client, String value) {
        return new LambdaGetStationsByBoundingBox23(client, value);
    }

    @Override
    public void call(Object item) {
        // A non-List item throws ClassCastException before the static method is reached.
        SmartClient.lambdaGetStationsByBoundingBox23(client, value, (List) item);
    }
}

/*
 * RxJava Func1 that captures a SmartClient and a String; each Boolean item is forwarded with both
 * to SmartClient.lambdaGetStationById16, whose return value becomes the emitted result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationById16 implements Func1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetStationById16(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    /**
     * A new object per call, unlike the stateless singletons in this package.
     */
    public static Func1 create(SmartClient client, String value) {
        return new LambdaGetStationById16(client, value);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationById16(client, value, (Boolean) item);
    }
}

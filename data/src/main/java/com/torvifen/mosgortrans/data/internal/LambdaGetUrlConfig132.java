/*
 * RxJava Action1 that captures a SmartClient and a String and passes each emitted URLConfig, along
 * with both values, to SmartClient.lambdaGetUrlConfig132 as a side effect.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.URLConfig;

import rx.functions.Action1;

final class LambdaGetUrlConfig132 implements Action1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetUrlConfig132(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    public static Action1 create(SmartClient client, String value) {
        return new LambdaGetUrlConfig132(client, value);
    }

    @Override
    public void call(Object item) {
        // A non-URLConfig item throws ClassCastException, while null passes through unchanged.
        SmartClient.lambdaGetUrlConfig132(client, value, (URLConfig) item);
    }
}

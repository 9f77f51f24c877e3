/*
 * RxJava Action1 that captures a String and passes it, with each emitted item cast to RoutePlans,
 * to SmartClient.lambdaNull0 for its side effect.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.RoutePlans;

import rx.functions.Action1;

final class LambdaNull0 implements Action1 {
    private final String value;

    private LambdaNull0(String value) {
        this.value = value;
    }

    public static Action1 create(String value) {
        return new LambdaNull0(value);
    }

    @Override
    public void call(Object item) {
        SmartClient.lambdaNull0(value, (RoutePlans) item);
    }
}

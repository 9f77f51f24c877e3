/*
 * RxJava Action1 that captures a String and forwards it, together with each item cast to
 * RoutePlan, to SmartClient.lambdaNull2.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.RoutePlan;

import rx.functions.Action1;

final class LambdaNull2 implements Action1 {
    private final String value;

    private LambdaNull2(String value) {
        this.value = value;
    }

    public static Action1 create(String value) {
        return new LambdaNull2(value);
    }

    @Override
    public void call(Object item) {
        SmartClient.lambdaNull2(value, (RoutePlan) item);
    }
}

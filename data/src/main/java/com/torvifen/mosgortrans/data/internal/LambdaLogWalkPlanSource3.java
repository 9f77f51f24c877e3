/*
 * Observable.Transformer that captures a String; applied through Observable.compose, it hands the
 * upstream Observable and that string to SmartClient.lambdaLogWalkPlanSource3 and returns the
 * result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.Observable;

final class LambdaLogWalkPlanSource3 implements Observable.Transformer {
    private final String value;

    private LambdaLogWalkPlanSource3(String value) {
        this.value = value;
    }

    public static Observable.Transformer create(String value) {
        return new LambdaLogWalkPlanSource3(value);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaLogWalkPlanSource3(value, (Observable) item);
    }
}

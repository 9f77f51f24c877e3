/*
 * Adapts an RxJava Action1 callback to SmartClient.lambdaGetAllRegions4, casting each received
 * item to List; it keeps no state, so one shared instance serves every caller.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class LambdaGetAllRegions4 implements Action1 {
    private static final LambdaGetAllRegions4 instance = new LambdaGetAllRegions4();

    private LambdaGetAllRegions4() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object item) {
        SmartClient.lambdaGetAllRegions4((List) item);
    }
}

/*
 * Shared stateless RxJava Func1 that casts each item to Boolean and returns
 * SmartClient.lambdaGetUrlConfig133's result for it.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetUrlConfig133 implements Func1 {
    private static final LambdaGetUrlConfig133 instance = new LambdaGetUrlConfig133();

    private LambdaGetUrlConfig133() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetUrlConfig133((Boolean) item);
    }
}

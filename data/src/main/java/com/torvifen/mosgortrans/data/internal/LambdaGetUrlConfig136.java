/*
 * Single shared RxJava Func1 without state: each item is cast to URLConfig and mapped to whatever
 * SmartClient.lambdaGetUrlConfig136 returns for it.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.URLConfig;

import rx.functions.Func1;

final class LambdaGetUrlConfig136 implements Func1 {
    private static final LambdaGetUrlConfig136 instance = new LambdaGetUrlConfig136();

    private LambdaGetUrlConfig136() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetUrlConfig136((URLConfig) item);
    }
}

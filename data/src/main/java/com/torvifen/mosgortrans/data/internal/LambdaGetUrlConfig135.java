/*
 * Stateless Func1 with one shared instance; the item goes uncast to
 * SmartClient.lambdaGetUrlConfig135, whose result is returned.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetUrlConfig135 implements Func1 {
    private static final LambdaGetUrlConfig135 instance = new LambdaGetUrlConfig135();

    private LambdaGetUrlConfig135() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetUrlConfig135(item);
    }
}

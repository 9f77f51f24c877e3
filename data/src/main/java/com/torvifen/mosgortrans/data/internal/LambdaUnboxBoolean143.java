/*
 * Shared stateless Func1 that casts each item to Boolean, unboxes it and returns it autoboxed
 * again; a null item throws NullPointerException.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaUnboxBoolean143 implements Func1 {
    private static final LambdaUnboxBoolean143 instance = new LambdaUnboxBoolean143();

    private LambdaUnboxBoolean143() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return ((Boolean) item).booleanValue();
    }
}

/*
 * RxJava Func1 that keeps a client and a string, casts each item to Boolean and maps it to the
 * value of SmartClient.lambdaGetUrlConfig134 for all three.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetUrlConfig134 implements Func1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetUrlConfig134(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    /**
     * A new instance per call holds that call's captured values.
     */
    public static Func1 create(SmartClient client, String value) {
        return new LambdaGetUrlConfig134(client, value);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetUrlConfig134(client, value, (Boolean) item);
    }
}

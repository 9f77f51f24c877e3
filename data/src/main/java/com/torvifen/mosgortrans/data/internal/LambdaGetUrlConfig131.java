/*
 * RxJava Func1 bound to one SmartClient: each String item is passed with that client to
 * SmartClient.lambdaGetUrlConfig131, and its result becomes the mapped value.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetUrlConfig131 implements Func1 {
    private final SmartClient client;

    private LambdaGetUrlConfig131(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new LambdaGetUrlConfig131(client);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetUrlConfig131(client, (String) item);
    }
}

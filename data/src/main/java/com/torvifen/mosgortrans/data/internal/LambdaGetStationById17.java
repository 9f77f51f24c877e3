/*
 * RxJava Func1 bound to a single SmartClient: each item is cast to String and mapped through
 * SmartClient.lambdaGetStationById17 together with that client.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationById17 implements Func1 {
    private final SmartClient client;

    private LambdaGetStationById17(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new LambdaGetStationById17(client);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationById17(client, (String) item);
    }
}

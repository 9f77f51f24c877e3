/*
 * RxJava Func1 bound to a single SmartClient: each item is cast to String and mapped through
 * SmartClient.lambdaGetStationsByRoute33 together with that client.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationsByRoute33 implements Func1 {
    private final SmartClient client;

    private LambdaGetStationsByRoute33(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new LambdaGetStationsByRoute33(client);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByRoute33(client, (String) item);
    }
}

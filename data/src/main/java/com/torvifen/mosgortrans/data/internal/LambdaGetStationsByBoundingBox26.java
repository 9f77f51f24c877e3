/*
 * RxJava Func1 bound to one SmartClient: each item is cast to String and mapped, with that client,
 * through SmartClient.lambdaGetStationsByBoundingBox26.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationsByBoundingBox26 implements Func1 {
    private final SmartClient client;

    private LambdaGetStationsByBoundingBox26(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new LambdaGetStationsByBoundingBox26(client);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationsByBoundingBox26(client, (String) item);
    }
}

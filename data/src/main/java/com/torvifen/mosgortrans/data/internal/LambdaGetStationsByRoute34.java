/*
 * RxJava Action1 that captures a SmartClient and a String and forwards each emitted List, with
 * both, to SmartClient.lambdaGetStationsByRoute34, returning nothing.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class LambdaGetStationsByRoute34 implements Action1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetStationsByRoute34(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    public static Action1 create(SmartClient client, String value) {
        return new LambdaGetStationsByRoute34(client, value);
    }

    @Override
    public void call(Object item) {
        // Any item that is not a List fails here with ClassCastException.
        SmartClient.lambdaGetStationsByRoute34(client, value, (List) item);
    }
}

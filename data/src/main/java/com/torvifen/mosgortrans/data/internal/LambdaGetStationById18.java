/*
 * RxJava Action1 that captures a SmartClient and a String and passes each emitted Station, with
 * both captured values, to SmartClient.lambdaGetStationById18 as a side effect.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.Station;

import rx.functions.Action1;

final class LambdaGetStationById18 implements Action1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetStationById18(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    public static Action1 create(SmartClient client, String value) {
        return new LambdaGetStationById18(client, value);
    }

    @Override
    public void call(Object item) {
        // A non-Station item throws ClassCastException here, while null passes the cast unchanged.
        SmartClient.lambdaGetStationById18(client, value, (Station) item);
    }
}

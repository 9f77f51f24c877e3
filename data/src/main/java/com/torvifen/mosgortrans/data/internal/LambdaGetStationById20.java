/*
 * RxJava Func1 that keeps a client and a string and maps each Boolean item to whatever
 * SmartClient.lambdaGetStationById20 returns for those three arguments.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetStationById20 implements Func1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetStationById20(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    /**
     * Allocates per call, since each instance carries its own captured values.
     */
    public static Func1 create(SmartClient client, String value) {
        return new LambdaGetStationById20(client, value);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetStationById20(client, value, (Boolean) item);
    }
}

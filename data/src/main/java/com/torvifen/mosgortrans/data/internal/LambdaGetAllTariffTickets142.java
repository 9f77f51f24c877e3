/*
 * RxJava Func1 that captures a client and a string, casts each incoming item to Boolean and maps
 * it to the value returned by SmartClient.lambdaGetAllTariffTickets142.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetAllTariffTickets142 implements Func1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetAllTariffTickets142(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    /**
     * Returns a fresh instance on every call, so each captured pair stays with its own pipeline.
     */
    public static Func1 create(SmartClient client, String value) {
        return new LambdaGetAllTariffTickets142(client, value);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetAllTariffTickets142(client, value, (Boolean) item);
    }
}

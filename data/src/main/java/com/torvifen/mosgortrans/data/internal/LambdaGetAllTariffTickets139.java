/*
 * RxJava Func1 that captures a SmartClient and a String, casts each item to Boolean and returns
 * the result of SmartClient.lambdaGetAllTariffTickets139 called with all three.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetAllTariffTickets139 implements Func1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetAllTariffTickets139(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    public static Func1 create(SmartClient client, String value) {
        return new LambdaGetAllTariffTickets139(client, value);
    }

    @Override
    public Object call(Object item) {
        // A non-Boolean item fails the cast with ClassCastException before the forward runs.
        return SmartClient.lambdaGetAllTariffTickets139(client, value, (Boolean) item);
    }
}

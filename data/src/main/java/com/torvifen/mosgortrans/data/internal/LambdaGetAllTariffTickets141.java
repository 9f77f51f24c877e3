/*
 * RxJava Action1 that captures a SmartClient and a String; each emitted item is cast to List and
 * handed with both captured values to SmartClient.lambdaGetAllTariffTickets141.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class LambdaGetAllTariffTickets141 implements Action1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetAllTariffTickets141(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    public static Action1 create(SmartClient client, String value) {
        return new LambdaGetAllTariffTickets141(client, value);
    }

    @Override
    public void call(Object item) {
        // Casting a null item succeeds in Java, so a null list reaches the static method
        // unchanged.
        SmartClient.lambdaGetAllTariffTickets141(client, value, (List) item);
    }
}

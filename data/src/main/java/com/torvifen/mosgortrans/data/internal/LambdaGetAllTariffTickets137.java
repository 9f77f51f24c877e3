/*
 * Holds a SmartClient and a String so that an RxJava Action1 can forward each emitted List to
 * SmartClient.lambdaGetAllTariffTickets137 together with both captured values.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class LambdaGetAllTariffTickets137 implements Action1 {
    private final SmartClient client;
    private final String value;

    private LambdaGetAllTariffTickets137(SmartClient client, String value) {
        this.client = client;
        this.value = value;
    }

    /**
     * Each call builds a new instance because the captured client and string belong to one
     * subscription.
     */
    public static Action1 create(SmartClient client, String value) {
        return new LambdaGetAllTariffTickets137(client, value);
    }

    @Override
    public void call(Object item) {
        SmartClient.lambdaGetAllTariffTickets137(client, value, (List) item);
    }
}

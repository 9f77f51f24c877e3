/*
 * RxJava Func1 bound to one SmartClient: each String item is passed with that client to
 * SmartClient.lambdaGetAllTariffTickets140, and its return value becomes the mapped result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetAllTariffTickets140 implements Func1 {
    private final SmartClient client;

    private LambdaGetAllTariffTickets140(SmartClient client) {
        this.client = client;
    }

    public static Func1 create(SmartClient client) {
        return new LambdaGetAllTariffTickets140(client);
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetAllTariffTickets140(client, (String) item);
    }
}

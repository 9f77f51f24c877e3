/*
 * Stateless RxJava Func1 shared as one instance; it passes the untyped item to
 * SmartClient.lambdaGetAllTariffTickets143 without any cast and returns that method's result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetAllTariffTickets143 implements Func1 {
    private static final LambdaGetAllTariffTickets143 instance = new LambdaGetAllTariffTickets143();

    private LambdaGetAllTariffTickets143() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetAllTariffTickets143(item);
    }
}

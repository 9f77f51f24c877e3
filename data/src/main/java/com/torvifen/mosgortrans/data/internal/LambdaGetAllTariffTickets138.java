/*
 * RxJava Func1 that casts its input to Boolean and returns whatever
 * SmartClient.lambdaGetAllTariffTickets138 returns; it keeps no state, so create always hands back
 * the same instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class LambdaGetAllTariffTickets138 implements Func1 {
    private static final LambdaGetAllTariffTickets138 instance = new LambdaGetAllTariffTickets138();

    private LambdaGetAllTariffTickets138() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return SmartClient.lambdaGetAllTariffTickets138((Boolean) item);
    }
}

/*
 * Binds only a SmartClient into an RxJava Func1, so each String given to call is passed with it to
 * SmartClient._lambda$reverse_geocode$109, whose result it returns.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$110 implements Func1 {
    private final SmartClient client;

    private SmartClient$$Lambda$110(SmartClient smartClient) {
        this.client = smartClient;
    }

    /**
     * Builds a new instance on every call, each tied to the client passed in.
     */
    public static Func1 lambdaFactory$(SmartClient smartClient) {
        return new SmartClient$$Lambda$110(smartClient);
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$reverse_geocode$109(this.client, (String) obj);
    }
}

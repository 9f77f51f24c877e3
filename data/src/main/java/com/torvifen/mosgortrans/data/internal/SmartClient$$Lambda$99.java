/*
 * Func1 bound to one SmartClient. It casts each incoming value to String and returns the result of
 * SmartClient._lambda$geocode$98 on that client and string.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$99 implements Func1 {
    private final SmartClient client;

    private SmartClient$$Lambda$99(SmartClient smartClient) {
        this.client = smartClient;
    }

    public static Func1 lambdaFactory$(SmartClient smartClient) {
        return new SmartClient$$Lambda$99(smartClient);
    }

    public Object call(Object obj) {
        return SmartClient._lambda$geocode$98(this.client, (String) obj);
    }
}

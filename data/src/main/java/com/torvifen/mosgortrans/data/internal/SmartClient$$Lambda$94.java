/*
 * Func1 that holds one SmartClient. For each Boolean it returns
 * SmartClient._lambda$get_settings$93 applied to that client and the value, and each
 * lambdaFactory$ call makes a new instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$94 implements Func1 {
    private final SmartClient client;

    private SmartClient$$Lambda$94(SmartClient smartClient) {
        this.client = smartClient;
    }

    public static Func1 lambdaFactory$(SmartClient smartClient) {
        return new SmartClient$$Lambda$94(smartClient);
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_settings$93(this.client, (Boolean) obj);
    }
}

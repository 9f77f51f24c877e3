/*
 * Binds a SmartClient and a string key into an RxJava Func1, so each Boolean given to call is
 * passed with both to SmartClient._lambda$get_all_regions$11, whose result it returns.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$10 implements Func1 {
    private final SmartClient client;
    private final String key;

    private SmartClient$$Lambda$10(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.key = str;
    }

    /**
     * Builds a new instance on every call, because each one carries its own client and key.
     */
    public static Func1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$10(smartClient, str);
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$get_all_regions$11(this.client, this.key, (Boolean) obj);
    }
}

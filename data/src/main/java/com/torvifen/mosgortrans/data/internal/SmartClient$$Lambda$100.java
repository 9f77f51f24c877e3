/*
 * Binds a SmartClient and a string key into an RxJava Action1, so each List it receives is handed
 * with both to SmartClient._lambda$geocode$99 and nothing is returned.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class SmartClient$$Lambda$100 implements Action1 {
    private final SmartClient client;
    private final String key;

    private SmartClient$$Lambda$100(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.key = str;
    }

    /**
     * Builds a new instance on every call, because each one carries its own client and key.
     */
    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$100(smartClient, str);
    }

    @Override
    public void call(Object obj) {
        SmartClient._lambda$geocode$99(this.client, this.key, (List) obj);
    }
}

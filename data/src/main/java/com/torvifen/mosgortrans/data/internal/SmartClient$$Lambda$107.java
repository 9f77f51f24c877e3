/*
 * Binds a SmartClient and a string key into an RxJava Action1, so each AddressAndRegion it
 * receives is handed with both to SmartClient._lambda$reverse_geocode$106.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.AddressAndRegion;

import rx.functions.Action1;

final class SmartClient$$Lambda$107 implements Action1 {
    private final SmartClient client;
    private final String key;

    private SmartClient$$Lambda$107(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.key = str;
    }

    /**
     * Builds a new instance on every call, so two calls with different keys never share captured
     * state.
     */
    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$107(smartClient, str);
    }

    /**
     * A null value passes the cast and reaches the static method as null.
     */
    @Override
    public void call(Object obj) {
        SmartClient._lambda$reverse_geocode$106(this.client, this.key, (AddressAndRegion) obj);
    }
}

/*
 * Binds a SmartClient and a string key into an RxJava Action1, so each Station it receives is
 * handed with both to SmartClient._lambda$get_station_by_id$14 and nothing is returned.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.Station;

import rx.functions.Action1;

final class SmartClient$$Lambda$13 implements Action1 {
    private final SmartClient client;
    private final String key;

    private SmartClient$$Lambda$13(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.key = str;
    }

    /**
     * Builds a new instance on every call, so two calls with different keys never share captured
     * state.
     */
    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$13(smartClient, str);
    }

    @Override
    public void call(Object obj) {
        SmartClient._lambda$get_station_by_id$14(this.client, this.key, (Station) obj);
    }
}

/*
 * Binds a SmartClient and a string key into an RxJava Action1, so each URLConfig it receives is
 * handed with both to SmartClient._lambda$get_url_config$128 and nothing is returned.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.URLConfig;

import rx.functions.Action1;

final class SmartClient$$Lambda$129 implements Action1 {
    private final SmartClient client;
    private final String key;

    private SmartClient$$Lambda$129(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.key = str;
    }

    /**
     * Builds a new instance on every call, so two calls with different keys never share captured
     * state.
     */
    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$129(smartClient, str);
    }

    @Override
    public void call(Object obj) {
        SmartClient._lambda$get_url_config$128(this.client, this.key, (URLConfig) obj);
    }
}

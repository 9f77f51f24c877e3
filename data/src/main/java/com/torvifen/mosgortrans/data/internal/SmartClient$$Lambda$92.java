/*
 * Action1 bound to one SmartClient. Each emitted value is cast to Settings and handed with that
 * client to SmartClient._lambda$get_settings$91, and nothing is returned.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.Settings;

import rx.functions.Action1;

final class SmartClient$$Lambda$92 implements Action1 {
    private final SmartClient client;

    private SmartClient$$Lambda$92(SmartClient smartClient) {
        this.client = smartClient;
    }

    public static Action1 lambdaFactory$(SmartClient smartClient) {
        return new SmartClient$$Lambda$92(smartClient);
    }

    public void call(Object obj) {
        SmartClient._lambda$get_settings$91(this.client, (Settings) obj);
    }
}

/*
 * Action1 that hands each emitted List to SmartClient._lambda$geocode$95, together with the
 * SmartClient and String fixed at construction. The raw List cast does not check element types, so
 * element mismatches are not caught here.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class SmartClient$$Lambda$96 implements Action1 {
    private final SmartClient client;
    private final String str;

    private SmartClient$$Lambda$96(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.str = str;
    }

    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$96(smartClient, str);
    }

    public void call(Object obj) {
        SmartClient._lambda$geocode$95(this.client, this.str, (List) obj);
    }
}

/*
 * Adapts SmartClient._lambda$get_route_coords$68 to RxJava's Func1. It binds a SmartClient and a
 * String at creation, then passes each emitted value, cast to Boolean, as the third argument.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$69 implements Func1 {
    private final SmartClient client;
    private final String str;

    private SmartClient$$Lambda$69(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.str = str;
    }

    public static Func1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$69(smartClient, str);
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_route_coords$68(this.client, this.str, (Boolean) obj);
    }
}

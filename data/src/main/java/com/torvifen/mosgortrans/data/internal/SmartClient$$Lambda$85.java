/*
 * Func1 bound to one SmartClient. It casts each incoming value to String, passes it with that
 * client to SmartClient._lambda$get_walk_plan$84, and returns that method's result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$85 implements Func1 {
    private final SmartClient client;

    private SmartClient$$Lambda$85(SmartClient smartClient) {
        this.client = smartClient;
    }

    public static Func1 lambdaFactory$(SmartClient smartClient) {
        return new SmartClient$$Lambda$85(smartClient);
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_walk_plan$84(this.client, (String) obj);
    }
}

/*
 * Adapts SmartClient._lambda$get_all_regions$8 to RxJava's Func1 and holds one SmartClient. Its
 * call casts each incoming value to String and returns whatever that method returns.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class SmartClient$$Lambda$7 implements Func1 {
    private final SmartClient client;

    private SmartClient$$Lambda$7(SmartClient smartClient) {
        this.client = smartClient;
    }

    public static Func1 lambdaFactory$(SmartClient smartClient) {
        return new SmartClient$$Lambda$7(smartClient);
    }

    public Object call(Object obj) {
        return SmartClient._lambda$get_all_regions$8(this.client, (String) obj);
    }
}

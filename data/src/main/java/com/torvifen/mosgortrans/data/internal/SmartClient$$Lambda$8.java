/*
 * Action1 that passes each emitted List to SmartClient._lambda$get_all_regions$9, along with the
 * SmartClient and String fixed at construction. The raw List cast does not check the element type.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class SmartClient$$Lambda$8 implements Action1 {
    private final SmartClient client;
    private final String str;

    private SmartClient$$Lambda$8(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.str = str;
    }

    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$8(smartClient, str);
    }

    public void call(Object obj) {
        SmartClient._lambda$get_all_regions$9(this.client, this.str, (List) obj);
    }
}

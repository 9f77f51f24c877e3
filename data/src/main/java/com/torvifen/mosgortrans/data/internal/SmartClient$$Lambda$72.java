/*
 * Action1 that feeds each emitted RoutePlans to SmartClient._lambda$get_route_plan$71, together
 * with the SmartClient and String fixed at construction. It returns nothing, so it acts only
 * through that method's side effects.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.RoutePlans;

import rx.functions.Action1;

final class SmartClient$$Lambda$72 implements Action1 {
    private final SmartClient client;
    private final String str;

    private SmartClient$$Lambda$72(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.str = str;
    }

    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$72(smartClient, str);
    }

    public void call(Object obj) {
        SmartClient._lambda$get_route_plan$71(this.client, this.str, (RoutePlans) obj);
    }
}

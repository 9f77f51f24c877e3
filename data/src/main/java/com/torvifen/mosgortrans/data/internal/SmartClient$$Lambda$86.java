/*
 * Action1 that casts each emitted value to RoutePlan and passes it to
 * SmartClient._lambda$get_walk_plan$85, with the SmartClient and String stored by lambdaFactory$.
 * Nothing is returned, so any effect happens inside that method.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.RoutePlan;

import rx.functions.Action1;

final class SmartClient$$Lambda$86 implements Action1 {
    private final SmartClient client;
    private final String str;

    private SmartClient$$Lambda$86(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.str = str;
    }

    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$86(smartClient, str);
    }

    public void call(Object obj) {
        SmartClient._lambda$get_walk_plan$85(this.client, this.str, (RoutePlan) obj);
    }
}

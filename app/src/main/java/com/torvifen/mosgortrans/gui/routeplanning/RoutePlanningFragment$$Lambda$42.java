/*
 * Rx Action1 for an error value: it casts the incoming object to Throwable and hands it, with the
 * captured fragment and boolean flag, to the static _lambda$findCurrentLocation$42.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action1;

final /* synthetic */ class RoutePlanningFragment$$Lambda$42 implements Action1 {
    private final RoutePlanningFragment arg$1;
    /**
     * The flag is copied at creation, so the handler sees the value given to lambdaFactory$ even
     * if the caller's variable changes later.
     */
    private final boolean arg$2;

    private RoutePlanningFragment$$Lambda$42(RoutePlanningFragment routePlanningFragment, boolean flag) {
        this.arg$1 = routePlanningFragment;
        this.arg$2 = flag;
    }

    public static Action1 lambdaFactory$(RoutePlanningFragment routePlanningFragment, boolean flag) {
        return new RoutePlanningFragment$$Lambda$42(routePlanningFragment, flag);
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        RoutePlanningFragment._lambda$findCurrentLocation$42(this.arg$1, this.arg$2, (Throwable) throwable);
    }
}

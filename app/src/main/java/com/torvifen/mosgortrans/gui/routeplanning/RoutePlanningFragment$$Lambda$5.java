/*
 * Stateless Rx Action1 that casts its argument to Throwable and passes it to the static
 * _lambda$transportGeoObjectUpdateSubscibe$4, and since no fragment is captured, the handler gets
 * only the error.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action1;

final /* synthetic */ class RoutePlanningFragment$$Lambda$5 implements Action1 {
    /**
     * A single shared instance is returned by every lambdaFactory$ call.
     */
    private static final RoutePlanningFragment$$Lambda$5 instance = new RoutePlanningFragment$$Lambda$5();

    private RoutePlanningFragment$$Lambda$5() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        RoutePlanningFragment._lambda$transportGeoObjectUpdateSubscibe$4((Throwable) throwable);
    }
}

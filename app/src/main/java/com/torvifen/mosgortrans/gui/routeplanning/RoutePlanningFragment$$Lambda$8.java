/*
 * Stateless Action1 that casts its argument to Throwable and forwards it to the static
 * _lambda$transportGeoObjectUpdateSubscibe$7.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action1;

final /* synthetic */ class RoutePlanningFragment$$Lambda$8 implements Action1 {
    /**
     * A shared instance can be reused here because the class holds no per-use state.
     */
    private static final RoutePlanningFragment$$Lambda$8 instance = new RoutePlanningFragment$$Lambda$8();

    private RoutePlanningFragment$$Lambda$8() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        RoutePlanningFragment._lambda$transportGeoObjectUpdateSubscibe$7((Throwable) throwable);
    }
}

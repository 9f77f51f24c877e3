/*
 * Stateless Action0 that forwards to the static _lambda$transportGeoObjectUpdateSubscibe$5.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action0;

final /* synthetic */ class RoutePlanningFragment$$Lambda$6 implements Action0 {
    /**
     * Created once when the class is initialized and reused, since it holds no fields that could
     * differ between uses.
     */
    private static final RoutePlanningFragment$$Lambda$6 instance = new RoutePlanningFragment$$Lambda$6();

    private RoutePlanningFragment$$Lambda$6() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action0
    public void call() {
        RoutePlanningFragment._lambda$transportGeoObjectUpdateSubscibe$5();
    }
}

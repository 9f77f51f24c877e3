/*
 * Stateless Rx Action0 that calls the fragment's static _lambda$transportGeoObjectUpdateSubscibe$3
 * with no arguments.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action0;

final /* synthetic */ class RoutePlanningFragment$$Lambda$4 implements Action0 {
    /**
     * One shared instance is enough because nothing is captured, and lambdaFactory$ returns this
     * same object on every call.
     */
    private static final RoutePlanningFragment$$Lambda$4 instance = new RoutePlanningFragment$$Lambda$4();

    private RoutePlanningFragment$$Lambda$4() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action0
    public void call() {
        RoutePlanningFragment._lambda$transportGeoObjectUpdateSubscibe$3();
    }
}

/*
 * Stateless Action0 that runs the fragment's static _lambda$onCameraPosition$8 with no arguments
 * and no captured fragment.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action0;

final /* synthetic */ class RoutePlanningFragment$$Lambda$9 implements Action0 {
    /**
     * One instance, built at class initialization, is returned by every lambdaFactory$ call.
     */
    private static final RoutePlanningFragment$$Lambda$9 instance = new RoutePlanningFragment$$Lambda$9();

    private RoutePlanningFragment$$Lambda$9() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Action0
    public void call() {
        RoutePlanningFragment._lambda$onCameraPosition$8();
    }
}

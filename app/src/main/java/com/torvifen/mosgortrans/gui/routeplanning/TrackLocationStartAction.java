/*
 * Stateless Action0 whose call invokes RoutePlanningFragment._lambda$trackLocation$11;
 * lambdaFactory$ returns the same instance on every call.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action0;

final class TrackLocationStartAction implements Action0 {
    private static final TrackLocationStartAction instance = new TrackLocationStartAction();

    private TrackLocationStartAction() {
        // empty
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call() {
        RoutePlanningFragment._lambda$trackLocation$11();
    }
}

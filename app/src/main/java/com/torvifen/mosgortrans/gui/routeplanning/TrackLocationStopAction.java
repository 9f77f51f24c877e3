/*
 * Stateless Action0 whose call invokes RoutePlanningFragment._lambda$trackLocation$16;
 * lambdaFactory$ returns the same instance on every call.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action0;

final class TrackLocationStopAction implements Action0 {
    private static final TrackLocationStopAction instance = new TrackLocationStopAction();

    private TrackLocationStopAction() {
        // empty
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call() {
        RoutePlanningFragment._lambda$trackLocation$16();
    }
}

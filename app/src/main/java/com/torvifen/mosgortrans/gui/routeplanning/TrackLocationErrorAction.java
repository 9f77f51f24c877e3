/*
 * Stateless Action1 with one shared instance; call casts its argument to Throwable and forwards it
 * to RoutePlanningFragment._lambda$trackLocation$14.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action1;

final class TrackLocationErrorAction implements Action1 {
    private static final TrackLocationErrorAction instance = new TrackLocationErrorAction();

    private TrackLocationErrorAction() {
        // empty
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object p0) {
        RoutePlanningFragment._lambda$trackLocation$14((Throwable) p0);
    }
}

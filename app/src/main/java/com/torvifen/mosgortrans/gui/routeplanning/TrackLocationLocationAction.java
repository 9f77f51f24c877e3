/*
 * Stateless Action1 with one shared instance; call casts its argument to Location and forwards it
 * to RoutePlanningFragment._lambda$trackLocation$17, with no fragment involved.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.location.Location;

import rx.functions.Action1;

final class TrackLocationLocationAction implements Action1 {
    private static final TrackLocationLocationAction instance = new TrackLocationLocationAction();

    private TrackLocationLocationAction() {
        // empty
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object p0) {
        RoutePlanningFragment._lambda$trackLocation$17((Location) p0);
    }
}

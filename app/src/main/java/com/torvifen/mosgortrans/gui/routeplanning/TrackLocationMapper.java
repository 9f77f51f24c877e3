/*
 * Stateless Func1 with one shared instance; call casts its argument to Location and returns,
 * unchanged and typed as Object, whatever RoutePlanningFragment._lambda$trackLocation$15 returns.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.location.Location;

import rx.functions.Func1;

final class TrackLocationMapper implements Func1 {
    private static final TrackLocationMapper instance = new TrackLocationMapper();

    private TrackLocationMapper() {
        // empty
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object p0) {
        return RoutePlanningFragment._lambda$trackLocation$15((Location) p0);
    }
}

/*
 * Fragment-bound Action1 that casts its argument to android.location.Location and passes it, with
 * the stored fragment, to RoutePlanningFragment._lambda$trackLocation$18.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.location.Location;

import rx.functions.Action1;

final class TrackLocationBoundLocationAction implements Action1 {
    private final RoutePlanningFragment fragment;

    private TrackLocationBoundLocationAction(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 lambdaFactory$(RoutePlanningFragment fragment) {
        return new TrackLocationBoundLocationAction(fragment);
    }

    @Override
    public void call(Object p0) {
        // Any argument that is not a Location throws ClassCastException before the handler is
        // reached.
        RoutePlanningFragment._lambda$trackLocation$18(fragment, (Location) p0);
    }
}

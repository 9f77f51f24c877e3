/*
 * LocationCallback that passes the two doubles and the string it receives, in the same order and
 * with the stored fragment, to RoutePlanningFragment._lambda$setDeparturePointByLocation$21.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.framework.LocationCallback;

final class SetDeparturePointFallbackCallback implements LocationCallback {
    private final RoutePlanningFragment fragment;

    private SetDeparturePointFallbackCallback(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    public static LocationCallback lambdaFactory$(RoutePlanningFragment fragment) {
        return new SetDeparturePointFallbackCallback(fragment);
    }

    @Override
    public void onLocation(double p0, double p1, String p2) {
        // This class differs from SetDeparturePointCallback only in its target, $21 rather than
        // $20, so picking one class or the other decides which handler runs.
        RoutePlanningFragment._lambda$setDeparturePointByLocation$21(fragment, p0, p1, p2);
    }
}

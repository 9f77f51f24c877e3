/*
 * Adapts RoutePlanningFragment._lambda$setDeparturePointByLocation$20 to the LocationCallback
 * interface.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.framework.LocationCallback;

final class SetDeparturePointCallback implements LocationCallback {
    private final RoutePlanningFragment fragment;

    private SetDeparturePointCallback(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    public static LocationCallback lambdaFactory$(RoutePlanningFragment fragment) {
        return new SetDeparturePointCallback(fragment);
    }

    @Override
    public void onLocation(double p0, double p1, String p2) {
        // Forwards the stored fragment, then the two doubles and the string unchanged and in the
        // order received.
        RoutePlanningFragment._lambda$setDeparturePointByLocation$20(fragment, p0, p1, p2);
    }
}

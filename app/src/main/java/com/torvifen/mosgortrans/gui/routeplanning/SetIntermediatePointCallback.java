/*
 * LocationCallback bound to one fragment; onLocation passes that fragment, the two doubles and the
 * string, in the order received, to
 * RoutePlanningFragment._lambda$setIntermediatePointByLocation$24.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.framework.LocationCallback;

final class SetIntermediatePointCallback implements LocationCallback {
    private final RoutePlanningFragment fragment;

    private SetIntermediatePointCallback(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new instance is built on each call, and each one keeps the fragment it was given.
     */
    public static LocationCallback lambdaFactory$(RoutePlanningFragment fragment) {
        return new SetIntermediatePointCallback(fragment);
    }

    @Override
    public void onLocation(double p0, double p1, String p2) {
        RoutePlanningFragment._lambda$setIntermediatePointByLocation$24(fragment, p0, p1, p2);
    }
}

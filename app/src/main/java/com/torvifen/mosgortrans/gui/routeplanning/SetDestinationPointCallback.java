/*
 * LocationCallback bound to one fragment; onLocation passes that fragment, the two doubles and the
 * string, in the order received, to
 * RoutePlanningFragment._lambda$setDestinationPointByLocation$25.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.framework.LocationCallback;

final class SetDestinationPointCallback implements LocationCallback {
    private final RoutePlanningFragment fragment;

    private SetDestinationPointCallback(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new instance is built on each call, and each one keeps the fragment it was given.
     */
    public static LocationCallback lambdaFactory$(RoutePlanningFragment fragment) {
        return new SetDestinationPointCallback(fragment);
    }

    @Override
    public void onLocation(double p0, double p1, String p2) {
        RoutePlanningFragment._lambda$setDestinationPointByLocation$25(fragment, p0, p1, p2);
    }
}

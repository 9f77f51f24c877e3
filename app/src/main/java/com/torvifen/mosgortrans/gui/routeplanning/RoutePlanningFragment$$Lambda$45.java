/*
 * Same shape as the shareLocation callback, but it forwards latitude, longitude and address to
 * _lambda$null$22 together with the captured fragment.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.framework.LocationCallback;

final /* synthetic */ class RoutePlanningFragment$$Lambda$45 implements LocationCallback {
    private final RoutePlanningFragment arg$1;

    private RoutePlanningFragment$$Lambda$45(RoutePlanningFragment routePlanningFragment) {
        this.arg$1 = routePlanningFragment;
    }

    /**
     * Each call returns a new callback that stores only the fragment, and the location values
     * arrive per onLocation call.
     */
    public static LocationCallback lambdaFactory$(RoutePlanningFragment routePlanningFragment) {
        return new RoutePlanningFragment$$Lambda$45(routePlanningFragment);
    }

    @Override // com.torvifen.mosgortrans.gui.framework.LocationCallback
    public void onLocation(double latitude, double longitude, String address) {
        RoutePlanningFragment._lambda$null$22(this.arg$1, latitude, longitude, address);
    }
}

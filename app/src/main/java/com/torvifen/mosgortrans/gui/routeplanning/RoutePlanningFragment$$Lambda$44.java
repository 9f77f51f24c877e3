/*
 * LocationCallback bound to a RoutePlanningFragment that forwards each onLocation report
 * (latitude, longitude and address) unchanged to the static _lambda$shareLocation$44.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.framework.LocationCallback;

final /* synthetic */ class RoutePlanningFragment$$Lambda$44 implements LocationCallback {
    private final RoutePlanningFragment arg$1;

    private RoutePlanningFragment$$Lambda$44(RoutePlanningFragment routePlanningFragment) {
        this.arg$1 = routePlanningFragment;
    }

    public static LocationCallback lambdaFactory$(RoutePlanningFragment routePlanningFragment) {
        return new RoutePlanningFragment$$Lambda$44(routePlanningFragment);
    }

    @Override // com.torvifen.mosgortrans.gui.framework.LocationCallback
    public void onLocation(double latitude, double longitude, String address) {
        RoutePlanningFragment._lambda$shareLocation$44(this.arg$1, latitude, longitude, address);
    }
}

/*
 * Rx Action1 that pairs a received AddressAndRegion with a LocationCallback and Location captured
 * beforehand, and passes all three to the fragment's static _lambda$findCurrentLocation$41.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.location.Location;

import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.gui.framework.LocationCallback;

import rx.functions.Action1;

final /* synthetic */ class RoutePlanningFragment$$Lambda$41 implements Action1 {
    /**
     * Both captured values are fixed at creation, so the Location used is the one supplied to
     * lambdaFactory$ and is not read again when call runs.
     */
    private final LocationCallback arg$1;
    private final Location arg$2;

    private RoutePlanningFragment$$Lambda$41(LocationCallback locationCallback, Location location) {
        this.arg$1 = locationCallback;
        this.arg$2 = location;
    }

    public static Action1 lambdaFactory$(LocationCallback locationCallback, Location location) {
        return new RoutePlanningFragment$$Lambda$41(locationCallback, location);
    }

    @Override // rx.functions.Action1
    public void call(Object addressAndRegion) {
        RoutePlanningFragment._lambda$findCurrentLocation$41(this.arg$1, this.arg$2, (AddressAndRegion) addressAndRegion);
    }
}

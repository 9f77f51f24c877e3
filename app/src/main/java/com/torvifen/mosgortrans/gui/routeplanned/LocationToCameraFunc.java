/*
 * Rx mapping function that turns each emitted Location into the camera position computed by the
 * fragment's static converter.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.location.Location;

import rx.functions.Func1;

final class LocationToCameraFunc implements Func1 {

    private static final LocationToCameraFunc instance = new LocationToCameraFunc();

    private LocationToCameraFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object location) {
        // Func1 is raw here, so input that is not a Location fails with a ClassCastException.
        return RoutePlannedFragment.locationToCameraPosition((Location) location);
    }
}

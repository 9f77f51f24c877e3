/*
 * Adapts an RxJava Action1 to a static callback on RoutePlannedFragment, carrying the
 * LocationCallback and Location captured at creation so each emitted AddressAndRegion is handed on
 * together with them.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.location.Location;

import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.gui.framework.LocationCallback;

import rx.functions.Action1;

final class FindCurrentLocationAction implements Action1 {

    private final LocationCallback callback;

    private final Location location;

    private FindCurrentLocationAction(LocationCallback callback, Location location) {
        this.callback = callback;
        this.location = location;
    }

    public static Action1 create(LocationCallback callback, Location location) {
        return new FindCurrentLocationAction(callback, location);
    }

    @Override
    public void call(Object address) {
        // The cast throws ClassCastException if the stream emits anything other than an
        // AddressAndRegion.
        RoutePlannedFragment._lambda$findCurrentLocation$19(callback, location, (AddressAndRegion) address);
    }
}

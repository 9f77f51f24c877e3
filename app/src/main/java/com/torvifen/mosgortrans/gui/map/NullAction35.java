/*
 * Action1 that hands each AddressAndRegion to MapController._lambda$null$35 along with four
 * captured values: a controller, a marker icon, a LatLng and a Coords.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Action1;

final class NullAction35 implements Action1 {
    private final MapController controller;
    private final BitmapDescriptor icon;
    private final LatLng lng;
    /**
     * Stored separately from the LatLng. Both are fixed at creation and forwarded unchanged on
     * every call.
     */
    private final Coords coords;

    private NullAction35(MapController controller, BitmapDescriptor icon, LatLng lng, Coords coords) {
        this.controller = controller;
        this.icon = icon;
        this.lng = lng;
        this.coords = coords;
    }

    public static Action1 create(final MapController controller, final BitmapDescriptor icon, final LatLng lng,
                                 final Coords coords) {
        return new NullAction35(controller, icon, lng, coords);
    }

    @Override
    public void call(Object _arg) {
        // The item must be an AddressAndRegion, otherwise the cast throws ClassCastException.
        MapController._lambda$null$35(controller, icon, lng, coords, (AddressAndRegion) _arg);
    }
}

/*
 * Action1 that receives an AddressAndRegion and passes it to MapController._lambda$null$33 with a
 * controller, a marker icon and a LatLng fixed at creation.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;

import rx.functions.Action1;

final class NullAction33 implements Action1 {
    private final MapController controller;
    private final BitmapDescriptor icon;
    /**
     * The point captured when the action is built. Every address delivered later is paired with
     * this point, not with any newer one.
     */
    private final LatLng lng;

    private NullAction33(MapController controller, BitmapDescriptor icon, LatLng lng) {
        this.controller = controller;
        this.icon = icon;
        this.lng = lng;
    }

    public static Action1 create(final MapController controller, final BitmapDescriptor icon, final LatLng lng) {
        return new NullAction33(controller, icon, lng);
    }

    @Override
    public void call(Object _arg) {
        // A value of another type throws ClassCastException.
        MapController._lambda$null$33(controller, icon, lng, (AddressAndRegion) _arg);
    }
}

/*
 * Error-side Action1 that forwards each Throwable to MapController._lambda$null$34 together with
 * the controller, icon and LatLng captured at creation.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import rx.functions.Action1;

final class NullAction34 implements Action1 {
    private final MapController controller;
    private final BitmapDescriptor icon;
    /**
     * The point captured when the action is built. Every error delivered later is paired with this
     * point, not with any newer one.
     */
    private final LatLng lng;

    private NullAction34(MapController controller, BitmapDescriptor icon, LatLng lng) {
        this.controller = controller;
        this.icon = icon;
        this.lng = lng;
    }

    public static Action1 create(final MapController controller, final BitmapDescriptor icon, final LatLng lng) {
        return new NullAction34(controller, icon, lng);
    }

    @Override
    public void call(Object _arg) {
        MapController._lambda$null$34(controller, icon, lng, (Throwable) _arg);
    }
}

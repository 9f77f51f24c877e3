/*
 * Map long-press listener. It passes the pressed LatLng, together with a controller and a marker
 * icon fixed at creation, to MapController._lambda$setMapPointSelectionListener$37.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;

final class LongClickPoint37 implements GoogleMap.OnMapLongClickListener {
    private final MapController controller;
    /**
     * The same descriptor is reused for every long press this listener receives.
     */
    private final BitmapDescriptor icon;

    private LongClickPoint37(MapController controller, BitmapDescriptor icon) {
        this.controller = controller;
        this.icon = icon;
    }

    public static GoogleMap.OnMapLongClickListener create(final MapController controller, final BitmapDescriptor icon) {
        return new LongClickPoint37(controller, icon);
    }

    @java.lang.Override
    public void onMapLongClick(com.google.android.gms.maps.model.LatLng latLng) {
        MapController._lambda$setMapPointSelectionListener$37(controller, icon, latLng);
    }
}

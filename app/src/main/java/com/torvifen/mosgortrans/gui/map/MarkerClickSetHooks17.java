/*
 * Google Maps marker click listener that delegates to MapController._lambda$setHooks$17 with the
 * controller captured at creation.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.GoogleMap;

final class MarkerClickSetHooks17 implements GoogleMap.OnMarkerClickListener {
    private final MapController controller;

    private MarkerClickSetHooks17(MapController controller) {
        this.controller = controller;
    }

    public static GoogleMap.OnMarkerClickListener create(final MapController controller) {
        return new MarkerClickSetHooks17(controller);
    }

    @java.lang.Override
    public boolean onMarkerClick(final com.google.android.gms.maps.model.Marker marker) {
        // Returned unchanged to the map. In the Google Maps API, true consumes the click and
        // suppresses the default camera move and info window.
        return MapController._lambda$setHooks$17(controller, marker);
    }
}

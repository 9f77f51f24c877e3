/*
 * Google Maps info-window close listener. For each close the map reports, it forwards the closing
 * marker, with the controller captured at creation, to MapController._lambda$bindMap$24 and does
 * no other work.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.GoogleMap;

final class InfoWindowCloseBindMap24 implements GoogleMap.OnInfoWindowCloseListener {
    private final MapController controller;

    private InfoWindowCloseBindMap24(MapController controller) {
        this.controller = controller;
    }

    public static GoogleMap.OnInfoWindowCloseListener create(final MapController controller) {
        return new InfoWindowCloseBindMap24(controller);
    }

    @java.lang.Override
    public void onInfoWindowClose(final com.google.android.gms.maps.model.Marker marker) {
        MapController._lambda$bindMap$24(controller, marker);
    }
}

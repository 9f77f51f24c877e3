/*
 * AreaInfoWindow button listener. It passes the clicked marker and its parameter, with the
 * controller captured at creation, to MapController._lambda$createStationInfoWindow$9.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow;

final class StationWindowClick9 implements AreaInfoWindow.OnButtonClicked {
    private final MapController controller;

    private StationWindowClick9(MapController controller) {
        this.controller = controller;
    }

    public static AreaInfoWindow.OnButtonClicked create(final MapController controller) {
        return new StationWindowClick9(controller);
    }

    @java.lang.Override
    public void onClicked(final com.google.android.gms.maps.model.Marker marker, final java.lang.Object param) {
        // The param arrives as Object and is forwarded here without a cast.
        MapController._lambda$createStationInfoWindow$9(controller, marker, param);
    }
}

/*
 * Handles AreaInfoWindow button clicks. It keeps a controller and a name captured at creation and
 * passes them, with the clicked marker and its parameter, to
 * MapController._lambda$createDynamicKmlInfoWindow$16.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow;

final class DynamicKmlWindowClick16 implements AreaInfoWindow.OnButtonClicked {
    private final MapController controller;
    /**
     * Fixed per instance, so every click this listener handles carries the same name.
     */
    private final String name;

    private DynamicKmlWindowClick16(MapController controller, String name) {
        this.controller = controller;
        this.name = name;
    }

    public static AreaInfoWindow.OnButtonClicked create(final MapController controller, final String name) {
        return new DynamicKmlWindowClick16(controller, name);
    }

    @java.lang.Override
    public void onClicked(final com.google.android.gms.maps.model.Marker marker, final java.lang.Object param) {
        MapController._lambda$createDynamicKmlInfoWindow$16(controller, name, marker, param);
    }
}

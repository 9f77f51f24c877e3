/*
 * Google Maps info-window click listener. It hands the clicked marker, plus the controller and
 * Android Context captured at creation, to MapController._lambda$bindMap$23.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

final class InfoWindowClickBindMap23 implements GoogleMap.OnInfoWindowClickListener {
    private final MapController controller;
    /**
     * Held as a field for the listener's lifetime, so this Context stays reachable for as long as
     * the map keeps the listener.
     */
    private final Context context;

    private InfoWindowClickBindMap23(MapController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    public static GoogleMap.OnInfoWindowClickListener create(final MapController controller, final Context context) {
        return new InfoWindowClickBindMap23(controller, context);
    }

    @java.lang.Override
    public void onInfoWindowClick(final com.google.android.gms.maps.model.Marker marker) {
        MapController._lambda$bindMap$23(controller, context, marker);
    }
}

/*
 * Mutable coordinate that wraps a LatLng and carries a path length and bearing filled in by the
 * animation code.
 */
package com.torvifen.mosgortrans.gui.map.transportanimation;

import com.google.android.gms.maps.model.LatLng;
import com.torvifen.mosgortrans.data.model.Coords;

public class SimpleCoords implements Coords {
    /**
     * Cumulative distance along an animation path, 0 at the start point.
     */
    public double length;
    public int bearing;

    LatLng latlng;

    /**
     * Leaves latlng null, so lat(), lon() and getLatLng() fail or give null until setLatLon is
     * called.
     */
    public SimpleCoords() {


    }

    public SimpleCoords(double lat, double lon) {

        latlng = new LatLng(lat, lon);

    }

    public Double lon() {
        return latlng.longitude;
    }

    public Double lat() {
        return latlng.latitude;
    }

    /**
     * Replaces the whole LatLng, because LatLng itself is immutable.
     */
    public void setLatLon(double lat, double lon) {

        latlng = new LatLng(lat, lon);

    }

    public LatLng getLatLng() {
        return latlng;
    }

}
// класс координаты в формате LatLng

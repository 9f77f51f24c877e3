/*
 * Supplies the marker whose info window is showing, and that window's view.
 */
package com.torvifen.mosgortrans.gui.map.markerwindow;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

public interface IMarkerInfo {
    Marker getMarker();

    View getInfoWindowView();
}

/* Stand-in glue for Google Play services maps (not public maps API): what a marker or shape asks of the GoogleMap that made it. */
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.Marker;

public interface MapHost {
    void remove(Object mapObject);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}

/* Stand-in for Google Play services maps' CameraUpdate (needs Play services on a device): a change the map applies to its camera. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        /** The new camera, from the current one and the map's current projection (view size). */
        CameraPosition apply(CameraPosition current, Projection projection);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current, Projection projection) {
        return change.apply(current, projection);
    }
}

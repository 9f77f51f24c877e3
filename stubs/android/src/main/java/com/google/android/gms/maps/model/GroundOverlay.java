/* Stand-in for Google Play services maps' GroundOverlay (needs Play services on a device): keeps its options until removed from its map. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.MapHost;

public final class GroundOverlay {
    private final MapHost host;
    private final GroundOverlayOptions options;

    public GroundOverlay(MapHost host, GroundOverlayOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        host.remove(this);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    /** Stand-in accessor: the overlay's current settings. */
    public GroundOverlayOptions getOptions() {
        return options;
    }
}

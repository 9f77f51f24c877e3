/* Stand-in for Google Play services maps' Polyline (needs Play services on a device): keeps its options until removed from its map. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.MapHost;

public final class Polyline {
    private final MapHost host;
    private final PolylineOptions options;
    private boolean visible = true;

    public Polyline(MapHost host, PolylineOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        host.remove(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Stand-in accessor: the line's current settings. */
    public PolylineOptions getOptions() {
        return options;
    }
}

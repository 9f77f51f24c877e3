/* Stand-in for Google Play services maps' Polygon (needs Play services on a device): keeps its options until removed from its map. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.MapHost;

public final class Polygon {
    private final MapHost host;
    private final PolygonOptions options;

    public Polygon(MapHost host, PolygonOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        host.remove(this);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    /** Stand-in accessor: the polygon's current settings. */
    public PolygonOptions getOptions() {
        return options;
    }
}

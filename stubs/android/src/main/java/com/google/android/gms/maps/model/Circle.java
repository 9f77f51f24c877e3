/* Stand-in for Google Play services maps' Circle (needs Play services on a device): keeps its options until removed from its map. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.MapHost;

public final class Circle {
    private final MapHost host;
    private final CircleOptions options;
    private boolean visible = true;

    public Circle(MapHost host, CircleOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        host.remove(this);
    }

    public void setCenter(LatLng center) {
        options.center(center);
    }

    public void setRadius(double radius) {
        options.radius(radius);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Stand-in accessor: the circle's current settings. */
    public CircleOptions getOptions() {
        return options;
    }
}

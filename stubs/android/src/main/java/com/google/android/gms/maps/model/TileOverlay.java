/* Stand-in for Google Play services maps' TileOverlay (needs Play services on a device): keeps its options until removed from its map. */
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileOverlayOptions options;

    public TileOverlay(TileOverlayOptions options) {
        this.options = options;
    }

    /** Stand-in accessor: the layer's settings, incl. its tile provider. */
    public TileOverlayOptions getOptions() {
        return options;
    }
}

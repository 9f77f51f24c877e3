package com.torvifen.mosgortrans.gui.map;

import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;

/**
 * Data of a KML marker for its popup: the marker's position and the box it belongs to, if any.
 * MapController's window adapter gives such markers the dynamic KML window.
 */
public class DynamicMarkerForPopup {
    private final Coords pos;
    @Nullable
    private final CoordsBoundingBox existingBoundingBox;

    public DynamicMarkerForPopup(Coords pos, @Nullable CoordsBoundingBox existingBoundingBox) {
        this.pos = pos;
        this.existingBoundingBox = existingBoundingBox;
    }

    public Coords getPos() {
        return pos;
    }

    @Nullable
    public CoordsBoundingBox existingBoundingBox() {
        return existingBoundingBox;
    }
}

package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Coords;

/**
 * Data of a vehicle marker in MapController.markers: its popup offers the vehicle's name and
 * position as a route point.
 */
public class GeoObjectForPopup {
    private final String name;
    private final Coords pos;

    public GeoObjectForPopup(String name, Coords pos) {
        this.name = name;
        this.pos = pos;
    }

    public String getName() {
        return name;
    }

    public Coords getPos() {
        return pos;
    }
}

package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Coords;

import java.util.Map;

/**
 * Data of a POI marker in MapController.markers: its position and the properties it came with
 * (a "title" property names the route point).
 */
public class POIForPopup {
    private final Coords pos;
    private final Map<String, String> properties;

    public POIForPopup(Coords pos, Map<String, String> properties) {
        this.pos = pos;
        this.properties = properties;
    }

    public Coords getPos() {
        return pos;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}

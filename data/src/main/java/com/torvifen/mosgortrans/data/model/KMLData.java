package com.torvifen.mosgortrans.data.model;

/**
 * A KML layer as kept on the device: the server's KML with the user's visibility switch.
 */
public class KMLData {
    private final KML kml;
    private boolean visible;

    public KMLData(KML kml, boolean visible) {
        this.kml = kml;
        this.visible = visible;
    }

    public KML getKml() {
        return kml;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

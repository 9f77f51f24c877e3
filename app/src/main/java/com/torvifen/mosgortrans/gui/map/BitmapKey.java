/*
 * A value key for bitmaps: two keys are equal when transport type, text, azimuth and zoom all
 * match, so it can serve as a hash-map key.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.TransportTypes;

public class BitmapKey {
    private final TransportTypes transportTypes;
    private final String text;
    private final int azimuth;
    private final int zoom;

    /**
     * Leaves zoom at 0, so a key built here equals a four-argument key whose zoom is 0.
     */
    public BitmapKey(TransportTypes transportTypes, String text, int azimuth) {
        this.transportTypes = transportTypes;
        this.text = text;
        this.azimuth = azimuth;
        this.zoom = 0;
    }

    public BitmapKey(TransportTypes transportTypes, String text, int azimuth, int zoom) {
        this.transportTypes = transportTypes;
        this.text = text;
        this.azimuth = azimuth;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BitmapKey bitmapKey = (BitmapKey) o;

        if (azimuth != bitmapKey.azimuth) return false;
        if (zoom != bitmapKey.zoom) return false;
        // Reference comparison is enough for an enum constant. text must be non-null, because it
        // is dereferenced here and in hashCode.
        if (transportTypes != bitmapKey.transportTypes) return false;
        return text.equals(bitmapKey.text);

    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, using the usual multiplier of 31, so
        // equal keys always hash alike. transportTypes must be non-null here.
        int result = transportTypes.hashCode();
        result = 31 * result + text.hashCode();
        result = 31 * result + azimuth;
        result = 31 * result + zoom;
        return result;
    }

    @Override
    public String toString() {
        return "BitmapKey{" +
                "transportTypes=" + transportTypes +
                ", text='" + text + '\'' +
                ", azimuth=" + azimuth +
                ", zoom=" + zoom +
                '}';
    }
}

/*
 * Callback that passes one flag, isStation, to its implementer.
 */
package com.torvifen.mosgortrans.gui.map;

public interface StationTypeListener {
    void stationTypeStation(boolean isStation);
}

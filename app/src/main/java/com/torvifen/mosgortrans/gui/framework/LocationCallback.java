/*
 * One callback receiving a latitude, longitude and location name.
 */
package com.torvifen.mosgortrans.gui.framework;

public interface LocationCallback {
    void onLocation(double lat, double lon, String locationName);
}

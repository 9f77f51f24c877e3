/*
 * Plain holder that bundles a position with a speed and an azimuth in public, mutable fields.
 */
package com.torvifen.mosgortrans.navigator;

import android.support.annotation.NonNull;

import com.torvifen.mosgortrans.data.model.Coords;

/**
 * Направление движения: координаты, скорость и азимут.
 */
public class NavigationVector {

    @NonNull
    public Coords coords;
    /**
     * When only coordinates are given, speed and azimuth stay at Double.MAX_VALUE instead of 0.
     */
    public double speed = Double.MAX_VALUE;
    public double azimuth = Double.MAX_VALUE;

    public NavigationVector(@NonNull Coords coords) {
        this.coords = coords;
    }

    public NavigationVector(@NonNull Coords coords, double speed, double azimuth) {
        this.coords = coords;
        this.speed = speed;
        this.azimuth = azimuth;
    }

    @Override
    public String toString() {
        return "NavigationVector{" +
                "coords=" + coords +
                ", speed=" + speed +
                ", azimuth=" + azimuth +
                '}';
    }
}

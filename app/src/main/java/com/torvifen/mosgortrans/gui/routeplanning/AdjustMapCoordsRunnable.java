/*
 * Bundles a fragment, a Coords value and a zoom level into a Runnable, so that
 * RoutePlanningFragment._lambda$adjustMap$32 receives all three only when run is invoked, not when
 * the object is built.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.data.model.Coords;

final class AdjustMapCoordsRunnable implements Runnable {
    private final RoutePlanningFragment fragment;

    private final Coords coords;

    private final float zoom;

    private AdjustMapCoordsRunnable(RoutePlanningFragment fragment, Coords coords, float zoom) {
        this.fragment = fragment;
        this.coords = coords;
        this.zoom = zoom;
    }

    /**
     * Each call builds a new instance; zoom is copied as a primitive, while coords is held by
     * reference.
     */
    public static Runnable lambdaFactory$(RoutePlanningFragment fragment, Coords coords, float zoom) {
        return new AdjustMapCoordsRunnable(fragment, coords, zoom);
    }

    @Override
    public void run() {
        RoutePlanningFragment._lambda$adjustMap$32(fragment, coords, zoom);
    }
}

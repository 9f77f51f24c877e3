/*
 * Captures a fragment, a timestamp, a Detalization and a list at construction, and when run hands
 * all four to RoutePlanningFragment._lambda$updateGeoObjectsComplete$33.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.map.Detalization;

import java.util.List;

final class UpdateGeoObjectsCompleteRunnable implements Runnable {
    private final RoutePlanningFragment fragment;

    /**
     * Copied as a primitive, so it keeps the value passed in even if run executes much later.
     */
    private final long timestamp;

    private final Detalization detalization;

    /**
     * Raw List kept by reference, so the handler receives its contents as they stand when run
     * executes.
     */
    private final List list;

    private UpdateGeoObjectsCompleteRunnable(RoutePlanningFragment fragment, long timestamp,
            Detalization detalization, List list) {
        this.fragment = fragment;
        this.timestamp = timestamp;
        this.detalization = detalization;
        this.list = list;
    }

    public static Runnable lambdaFactory$(RoutePlanningFragment fragment, long timestamp,
            Detalization detalization, List list) {
        return new UpdateGeoObjectsCompleteRunnable(fragment, timestamp, detalization, list);
    }

    @Override
    public void run() {
        // The arguments are passed in constructor order; reordering the fields or parameters must
        // keep this call's order matching the handler's signature.
        RoutePlanningFragment._lambda$updateGeoObjectsComplete$33(fragment, timestamp, detalization, list);
    }
}

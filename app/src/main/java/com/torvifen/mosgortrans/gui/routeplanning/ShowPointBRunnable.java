/*
 * Holds a fragment and an EntityWithId and, when run, passes both to
 * RoutePlanningFragment._lambda$showPointB$28.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.data.model.EntityWithId;

final class ShowPointBRunnable implements Runnable {
    private final RoutePlanningFragment fragment;

    /**
     * Kept by reference, so the handler sees the entity as it is when run executes, not as it was
     * at construction.
     */
    private final EntityWithId point;

    private ShowPointBRunnable(RoutePlanningFragment fragment, EntityWithId point) {
        this.fragment = fragment;
        this.point = point;
    }

    public static Runnable lambdaFactory$(RoutePlanningFragment fragment, EntityWithId point) {
        return new ShowPointBRunnable(fragment, point);
    }

    @Override
    public void run() {
        RoutePlanningFragment._lambda$showPointB$28(fragment, point);
    }
}

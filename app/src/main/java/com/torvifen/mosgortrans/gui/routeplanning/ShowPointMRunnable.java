/*
 * Holds a fragment and an EntityWithId and, when run, passes both to
 * RoutePlanningFragment._lambda$showPointM$29.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.data.model.EntityWithId;

final class ShowPointMRunnable implements Runnable {
    private final RoutePlanningFragment fragment;

    /**
     * Kept by reference, so the handler sees the entity as it is when run executes, not as it was
     * at construction.
     */
    private final EntityWithId point;

    private ShowPointMRunnable(RoutePlanningFragment fragment, EntityWithId point) {
        this.fragment = fragment;
        this.point = point;
    }

    public static Runnable lambdaFactory$(RoutePlanningFragment fragment, EntityWithId point) {
        return new ShowPointMRunnable(fragment, point);
    }

    @Override
    public void run() {
        RoutePlanningFragment._lambda$showPointM$29(fragment, point);
    }
}

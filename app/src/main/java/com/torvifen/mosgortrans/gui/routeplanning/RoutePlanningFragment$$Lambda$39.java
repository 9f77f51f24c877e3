/*
 * Packages a RoutePlanningFragment and an EntityWithId into a Runnable, and running it hands both,
 * unchanged, to the fragment's static _lambda$showShareMessage$39.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.data.model.EntityWithId;

final /* synthetic */ class RoutePlanningFragment$$Lambda$39 implements Runnable {
    private final RoutePlanningFragment arg$1;
    /**
     * The entity is fixed when the Runnable is built, so a run at any later time sees this same
     * reference.
     */
    private final EntityWithId arg$2;

    private RoutePlanningFragment$$Lambda$39(RoutePlanningFragment routePlanningFragment, EntityWithId entityWithId) {
        this.arg$1 = routePlanningFragment;
        this.arg$2 = entityWithId;
    }

    /**
     * Returns a fresh Runnable on every call, and nothing is executed until run() is invoked.
     */
    public static Runnable lambdaFactory$(RoutePlanningFragment routePlanningFragment, EntityWithId entityWithId) {
        return new RoutePlanningFragment$$Lambda$39(routePlanningFragment, entityWithId);
    }

    @Override // java.lang.Runnable
    public void run() {
        RoutePlanningFragment._lambda$showShareMessage$39(this.arg$1, this.arg$2);
    }
}

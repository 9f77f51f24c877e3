/*
 * Captures a fragment and a RoutePlan into a Runnable; run() gives both to RoutePlannedFragment's
 * static navigator-details handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.data.model.RoutePlan;

final class ShowNavigatorDetailsTask implements Runnable {

    private final RoutePlannedFragment fragment;

    /**
     * Only the reference is stored, so changes made to the plan before run() are what the handler
     * sees.
     */
    private final RoutePlan plan;

    private ShowNavigatorDetailsTask(RoutePlannedFragment fragment, RoutePlan plan) {
        this.fragment = fragment;
        this.plan = plan;
    }

    public static Runnable create(RoutePlannedFragment fragment, RoutePlan plan) {
        return new ShowNavigatorDetailsTask(fragment, plan);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$showNavigatorDetails$33(fragment, plan);
    }
}

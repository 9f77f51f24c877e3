/*
 * Bundles a fragment, an int index and a RoutePlan into a Runnable whose run() forwards them to
 * RoutePlannedFragment's static route-part page handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.data.model.RoutePlan;

final class ShowRoutePartPageTask implements Runnable {

    private final RoutePlannedFragment fragment;

    /**
     * Not range-checked here; any bound on it is left to the handler.
     */
    private final int index;

    private final RoutePlan plan;

    private ShowRoutePartPageTask(RoutePlannedFragment fragment, int index, RoutePlan plan) {
        this.fragment = fragment;
        this.index = index;
        this.plan = plan;
    }

    public static Runnable create(RoutePlannedFragment fragment, int index, RoutePlan plan) {
        return new ShowRoutePartPageTask(fragment, index, plan);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$showRoutePartPage$34(fragment, index, plan);
    }
}

/*
 * Packages a fragment and an updated RoutePlan into a Runnable; running it forwards both to
 * RoutePlannedFragment's static update handler, once per run() call.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.data.model.RoutePlan;

final class UpdateRoutePlanTask implements Runnable {

    private final RoutePlannedFragment fragment;

    /**
     * The reference is kept as given, with no copy or null check.
     */
    private final RoutePlan plan;

    private UpdateRoutePlanTask(RoutePlannedFragment fragment, RoutePlan plan) {
        this.fragment = fragment;
        this.plan = plan;
    }

    public static Runnable create(RoutePlannedFragment fragment, RoutePlan plan) {
        return new UpdateRoutePlanTask(fragment, plan);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$updateRoutePlan$13(fragment, plan);
    }
}

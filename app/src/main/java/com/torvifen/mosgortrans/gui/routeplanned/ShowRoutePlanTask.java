/*
 * Binds a fragment and the RoutePlan to display into a Runnable, so the static
 * RoutePlannedFragment show-plan handler can be invoked with both whenever run() is called.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.data.model.RoutePlan;

final class ShowRoutePlanTask implements Runnable {

    private final RoutePlannedFragment fragment;

    private final RoutePlan plan;

    private ShowRoutePlanTask(RoutePlannedFragment fragment, RoutePlan plan) {
        this.fragment = fragment;
        this.plan = plan;
    }

    public static Runnable create(RoutePlannedFragment fragment, RoutePlan plan) {
        return new ShowRoutePlanTask(fragment, plan);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$showRoutePlan$12(fragment, plan);
    }
}

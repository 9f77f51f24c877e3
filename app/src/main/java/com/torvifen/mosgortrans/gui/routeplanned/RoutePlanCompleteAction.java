/*
 * Runnable that, when run, hands its captured fragment to the fragment's static
 * route-plan-complete handler. create makes a new instance on each call.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class RoutePlanCompleteAction implements Runnable {

    private final RoutePlannedFragment fragment;

    private RoutePlanCompleteAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new RoutePlanCompleteAction(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment.onRoutePlanComplete(fragment);
    }
}

/*
 * Runnable that, when run, hands its captured fragment to the fragment's static return-to-route
 * handler. create makes a new instance each time.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class ReturnToRouteAction implements Runnable {

    private final RoutePlannedFragment fragment;

    private ReturnToRouteAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new ReturnToRouteAction(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment.returnToRoute(fragment);
    }
}

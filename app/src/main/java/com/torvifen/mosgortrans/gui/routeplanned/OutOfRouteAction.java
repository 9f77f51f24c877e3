/*
 * Runnable that, when run, hands its captured fragment to the fragment's static out-of-route
 * handler. create makes a new instance each time.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class OutOfRouteAction implements Runnable {

    private final RoutePlannedFragment fragment;

    private OutOfRouteAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new OutOfRouteAction(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment.outOfRoute(fragment);
    }
}

/*
 * Runnable that, when run, hands its captured fragment to the fragment's static get-out-from-metro
 * handler. create makes a fresh instance per call.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class GetOutFromMetroAction implements Runnable {

    private final RoutePlannedFragment fragment;

    private GetOutFromMetroAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new GetOutFromMetroAction(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment.onGetOutFromMetro(fragment);
    }
}

/*
 * Runnable that, when run, hands its captured fragment to the fragment's static get-into-metro
 * handler. create makes a fresh instance per call.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class GetIntoMetroAction implements Runnable {

    private final RoutePlannedFragment fragment;

    private GetIntoMetroAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new GetIntoMetroAction(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment.onGetIntoMetro(fragment);
    }
}

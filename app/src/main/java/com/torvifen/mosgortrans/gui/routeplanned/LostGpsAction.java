/*
 * Runnable that, when run, hands its captured fragment to the fragment's static lost-GPS handler.
 * create makes a new instance each time.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class LostGpsAction implements Runnable {

    private final RoutePlannedFragment fragment;

    private LostGpsAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new LostGpsAction(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment.onLostGPS(fragment);
    }
}

/*
 * Wraps a call to RoutePlannedFragment's static load-finished handler in a Runnable, binding the
 * fragment now so the call can run whenever run() is invoked.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class LoadFinishedTask implements Runnable {

    private final RoutePlannedFragment fragment;

    private LoadFinishedTask(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new LoadFinishedTask(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$loadFinished$17(fragment);
    }
}

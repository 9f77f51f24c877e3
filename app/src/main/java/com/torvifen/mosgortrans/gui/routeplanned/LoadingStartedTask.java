/*
 * Defers RoutePlannedFragment's static loading-started handler behind a Runnable, holding the
 * fragment reference so the handler receives it whenever run() executes.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class LoadingStartedTask implements Runnable {

    private final RoutePlannedFragment fragment;

    private LoadingStartedTask(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new LoadingStartedTask(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$loadingStarted$14(fragment);
    }
}

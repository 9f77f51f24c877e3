/*
 * Carries a String message rather than a code: the fragment and message are captured up front and
 * passed to RoutePlannedFragment's static loading-failed handler when run() is called.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class LoadingFailedTask implements Runnable {

    private final RoutePlannedFragment fragment;

    private final String message;

    private LoadingFailedTask(RoutePlannedFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    public static Runnable create(RoutePlannedFragment fragment, String message) {
        return new LoadingFailedTask(fragment, message);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$loadingFailed$15(fragment, message);
    }
}

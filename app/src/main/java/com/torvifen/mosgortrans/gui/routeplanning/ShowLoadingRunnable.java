/*
 * Runnable that, when run, calls RoutePlanningFragment._lambda$showLoading$26 with the fragment it
 * was built with; nothing else is captured.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

final class ShowLoadingRunnable implements Runnable {
    private final RoutePlanningFragment fragment;

    private ShowLoadingRunnable(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable lambdaFactory$(RoutePlanningFragment fragment) {
        return new ShowLoadingRunnable(fragment);
    }

    @Override
    public void run() {
        RoutePlanningFragment._lambda$showLoading$26(fragment);
    }
}

/*
 * Packages a fragment and an int code into a Runnable that, when run, hands both to
 * RoutePlannedFragment's static loading-failed handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class LoadingFailedCodeTask implements Runnable {

    private final RoutePlannedFragment fragment;

    /**
     * Fixed at construction, so the same value reaches the handler on every run.
     */
    private final int code;

    private LoadingFailedCodeTask(RoutePlannedFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    public static Runnable create(RoutePlannedFragment fragment, int code) {
        return new LoadingFailedCodeTask(fragment, code);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$loadingFailed$16(fragment, code);
    }
}

/*
 * Freezes a progress snapshot of a double value plus current and total counts, together with the
 * fragment, and forwards them to RoutePlannedFragment's static progress handler when run.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class ShowProgressTask implements Runnable {

    private final RoutePlannedFragment fragment;

    private final double value;

    /**
     * Copied at creation, so a task run later still reports its original counts, such as 3 of 10.
     */
    private final int current, total;

    private ShowProgressTask(RoutePlannedFragment fragment, double value, int current, int total) {
        this.fragment = fragment;
        this.value = value;
        this.current = current;
        this.total = total;
    }

    public static Runnable create(RoutePlannedFragment fragment, double value, int current,
                                  int total) {
        return new ShowProgressTask(fragment, value, current, total);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$showProgress$37(fragment, value, current, total);
    }
}

/*
 * Captures a fragment and a list and, when run, passes both to
 * RoutePlanningFragment._lambda$showPois$35.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import java.util.List;

final class ShowPoisRunnable implements Runnable {
    private final RoutePlanningFragment fragment;

    /**
     * Raw List kept by reference, so the handler receives its contents as they stand when run
     * executes.
     */
    private final List list;

    private ShowPoisRunnable(RoutePlanningFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static Runnable lambdaFactory$(RoutePlanningFragment fragment, List list) {
        return new ShowPoisRunnable(fragment, list);
    }

    @Override
    public void run() {
        RoutePlanningFragment._lambda$showPois$35(fragment, list);
    }
}

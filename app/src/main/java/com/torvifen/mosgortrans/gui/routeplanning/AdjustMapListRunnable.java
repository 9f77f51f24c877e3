/*
 * Captures a fragment and a list and, when run, passes both unchanged to
 * RoutePlanningFragment._lambda$adjustMap$31.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import java.util.List;

final class AdjustMapListRunnable implements Runnable {
    private final RoutePlanningFragment fragment;

    /**
     * Raw List kept by reference, not copied, so any changes made to it before run executes are
     * what the handler receives.
     */
    private final List list;

    private AdjustMapListRunnable(RoutePlanningFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static Runnable lambdaFactory$(RoutePlanningFragment fragment, List list) {
        return new AdjustMapListRunnable(fragment, list);
    }

    @Override
    public void run() {
        RoutePlanningFragment._lambda$adjustMap$31(fragment, list);
    }
}

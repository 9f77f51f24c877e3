/*
 * Holds a fragment, a boolean flag and a NavigationVector so a later run() can pass all three, in
 * that order, to RoutePlannedFragment's static expected-location handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.navigator.NavigationVector;

final class ShowExpectedLocationAtTask implements Runnable {

    private final RoutePlannedFragment fragment;

    /**
     * Copied by value at creation, so later changes to the caller's variable do not reach the
     * handler.
     */
    private final boolean flag;

    private final NavigationVector vector;

    private ShowExpectedLocationAtTask(RoutePlannedFragment fragment, boolean flag,
                                       NavigationVector vector) {
        this.fragment = fragment;
        this.flag = flag;
        this.vector = vector;
    }

    public static Runnable create(RoutePlannedFragment fragment, boolean flag,
                                  NavigationVector vector) {
        return new ShowExpectedLocationAtTask(fragment, flag, vector);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$showExpectedLocationAt$36(fragment, flag, vector);
    }
}

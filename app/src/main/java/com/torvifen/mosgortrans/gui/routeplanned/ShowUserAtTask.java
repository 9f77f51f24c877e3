/*
 * Carries a fragment and a NavigationVector into a Runnable; run() passes both to
 * RoutePlannedFragment's static show-user handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.navigator.NavigationVector;

final class ShowUserAtTask implements Runnable {

    private final RoutePlannedFragment fragment;

    /**
     * Stored by reference, so the handler sees the vector's state at run time, not at creation.
     */
    private final NavigationVector vector;

    private ShowUserAtTask(RoutePlannedFragment fragment, NavigationVector vector) {
        this.fragment = fragment;
        this.vector = vector;
    }

    public static Runnable create(RoutePlannedFragment fragment, NavigationVector vector) {
        return new ShowUserAtTask(fragment, vector);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$showUserAt$35(fragment, vector);
    }
}

/*
 * Captures a fragment and a visibility boolean into a Runnable whose run() hands both to
 * RoutePlannedFragment's static toolbar handler for navigation mode.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class ShowToolbarInNavigationModeTask implements Runnable {

    private final RoutePlannedFragment fragment;

    /**
     * Fixed per task, so showing and hiding need separate instances.
     */
    private final boolean visible;

    private ShowToolbarInNavigationModeTask(RoutePlannedFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    public static Runnable create(RoutePlannedFragment fragment, boolean visible) {
        return new ShowToolbarInNavigationModeTask(fragment, visible);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$showToolbarInNavigationMode$30(fragment, visible);
    }
}

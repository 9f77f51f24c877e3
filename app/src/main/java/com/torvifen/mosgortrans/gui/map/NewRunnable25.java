/*
 * Runnable that, when run, calls MapController._lambda$new$25 with the controller captured at
 * creation. It holds no state beyond that reference.
 */
package com.torvifen.mosgortrans.gui.map;

final class NewRunnable25 implements java.lang.Runnable {
    private final MapController controller;

    private NewRunnable25(MapController controller) {
        this.controller = controller;
    }

    public static Runnable create(final MapController controller) {
        return new NewRunnable25(controller);
    }

    @java.lang.Override
    public void run() {
        MapController._lambda$new$25(controller);
    }
}

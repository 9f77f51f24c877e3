/*
 * Binds a fragment into a Runnable whose run() forwards it to the static
 * RoutePlannedFragment._lambda$mgta1673fix$18 method, keeping no other state.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

final class MgtaFixTask implements Runnable {

    private final RoutePlannedFragment fragment;

    private MgtaFixTask(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(RoutePlannedFragment fragment) {
        return new MgtaFixTask(fragment);
    }

    @Override
    public void run() {
        RoutePlannedFragment._lambda$mgta1673fix$18(fragment);
    }
}

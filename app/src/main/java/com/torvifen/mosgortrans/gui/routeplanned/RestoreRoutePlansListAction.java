/*
 * Wraps a no-argument RxJava Action0 around RoutePlannedFragment's static restore handler,
 * supplying the fragment captured at creation because Action0 itself passes no value.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action0;

final class RestoreRoutePlansListAction implements Action0 {

    private final RoutePlannedFragment fragment;

    private RestoreRoutePlansListAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(RoutePlannedFragment fragment) {
        return new RestoreRoutePlansListAction(fragment);
    }

    @Override
    public void call() {
        RoutePlannedFragment._lambda$restoreRoutePlansList$21(fragment);
    }
}

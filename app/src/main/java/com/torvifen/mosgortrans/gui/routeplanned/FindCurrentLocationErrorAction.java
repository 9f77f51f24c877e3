/*
 * Routes an RxJava error notification to RoutePlannedFragment's static handler, passing along the
 * fragment instance captured at creation.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class FindCurrentLocationErrorAction implements Action1 {

    private final RoutePlannedFragment fragment;

    private FindCurrentLocationErrorAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RoutePlannedFragment fragment) {
        return new FindCurrentLocationErrorAction(fragment);
    }

    @Override
    public void call(Object error) {
        // A non-Throwable argument fails this cast with ClassCastException.
        RoutePlannedFragment._lambda$findCurrentLocation$20(fragment, (Throwable) error);
    }
}

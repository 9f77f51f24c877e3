/*
 * Rx error callback for a route-plan update. It passes the throwable, together with the fragment
 * captured by create, to the fragment's static updateRoutePlanError handler. A new instance is
 * made per call.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class UpdateRoutePlanErrorAction implements Action1<Throwable> {

    private final RoutePlannedFragment fragment;

    private UpdateRoutePlanErrorAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(RoutePlannedFragment fragment) {
        return new UpdateRoutePlanErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        RoutePlannedFragment.updateRoutePlanError(fragment, throwable);
    }
}

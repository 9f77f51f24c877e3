/*
 * Rx callback for a failed route-plan update. It passes the throwable, with the fragment captured
 * by create, to the fragment's static updateRoutePlanFailure handler. A new instance is made per
 * call.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class UpdateRoutePlanFailureAction implements Action1<Throwable> {

    private final RoutePlannedFragment fragment;

    private UpdateRoutePlanFailureAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(RoutePlannedFragment fragment) {
        return new UpdateRoutePlanFailureAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        RoutePlannedFragment.updateRoutePlanFailure(fragment, throwable);
    }
}

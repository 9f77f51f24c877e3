/*
 * Receives the Boolean result of an RxJava stream when navigator mode starts and passes it, with
 * the captured fragment, to RoutePlannedFragment's static handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class StartNavigatorModeAction implements Action1 {

    private final RoutePlannedFragment fragment;

    private StartNavigatorModeAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RoutePlannedFragment fragment) {
        return new StartNavigatorModeAction(fragment);
    }

    @Override
    public void call(Object result) {
        RoutePlannedFragment._lambda$startNavigatorMode$26(fragment, (Boolean) result);
    }
}

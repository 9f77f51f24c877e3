/*
 * Single shared, stateless Action1 that forwards errors raised while starting navigator mode to
 * one of RoutePlannedFragment's static error handlers.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class StartNavigatorModeErrorAction implements Action1 {

    private static final StartNavigatorModeErrorAction instance = new StartNavigatorModeErrorAction();

    private StartNavigatorModeErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object error) {
        RoutePlannedFragment._lambda$startNavigatorMode$27((Throwable) error);
    }
}

/*
 * Another shared, stateless Action1 for the navigator-mode start; it casts the error to Throwable
 * and calls a different static RoutePlannedFragment handler than the error action does.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class StartNavigatorModeFailureAction implements Action1 {

    private static final StartNavigatorModeFailureAction instance = new StartNavigatorModeFailureAction();

    private StartNavigatorModeFailureAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object error) {
        RoutePlannedFragment._lambda$startNavigatorMode$29((Throwable) error);
    }
}

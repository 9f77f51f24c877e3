package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

/**
 * Stateless error handler shared as one instance; each emitted value must be a Throwable.
 */
final class TrackLocationErrorAction implements Action1 {

    private static final TrackLocationErrorAction instance = new TrackLocationErrorAction();

    private TrackLocationErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object error) {
        RoutePlannedFragment._lambda$trackLocation$11((Throwable) error);
    }
}

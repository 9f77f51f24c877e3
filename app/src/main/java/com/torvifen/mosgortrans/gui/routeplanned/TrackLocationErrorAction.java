/*
 * Rx error callback that passes any error from location tracking to the fragment's static error
 * handler. It is stateless, so a single instance is shared.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class TrackLocationErrorAction implements Action1<Throwable> {

    private static final TrackLocationErrorAction instance = new TrackLocationErrorAction();

    private TrackLocationErrorAction() {
    }

    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        RoutePlannedFragment.onTrackLocationError(throwable);
    }
}

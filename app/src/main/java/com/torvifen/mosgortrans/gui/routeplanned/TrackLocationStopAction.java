/*
 * Rx action run when location tracking stops. It calls the fragment's static stop handler through
 * one shared stateless instance.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action0;

final class TrackLocationStopAction implements Action0 {

    private static final TrackLocationStopAction instance = new TrackLocationStopAction();

    private TrackLocationStopAction() {
    }

    public static Action0 create() {
        return instance;
    }

    @Override
    public void call() {
        RoutePlannedFragment.onTrackLocationStop();
    }
}

/*
 * Rx action run when location tracking starts. It calls the fragment's static start handler
 * through one shared stateless instance.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action0;

final class TrackLocationStartAction implements Action0 {

    private static final TrackLocationStartAction instance = new TrackLocationStartAction();

    private TrackLocationStartAction() {
    }

    public static Action0 create() {
        return instance;
    }

    @Override
    public void call() {
        RoutePlannedFragment.onTrackLocationStart();
    }
}

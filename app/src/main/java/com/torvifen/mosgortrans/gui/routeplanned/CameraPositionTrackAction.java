/*
 * Rx callback that passes each emitted camera position to the fragment's static track-location-on
 * handler. One shared instance serves every subscriber, since it keeps no state.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.gui.map.CameraPosition;

import rx.functions.Action1;

final class CameraPositionTrackAction implements Action1<CameraPosition> {

    private static final CameraPositionTrackAction instance = new CameraPositionTrackAction();

    private CameraPositionTrackAction() {
    }

    /**
     * Always returns the same stateless instance.
     */
    public static Action1<CameraPosition> create() {
        return instance;
    }

    @Override
    public void call(CameraPosition cameraPosition) {
        RoutePlannedFragment.onTrackLocationOn(cameraPosition);
    }
}

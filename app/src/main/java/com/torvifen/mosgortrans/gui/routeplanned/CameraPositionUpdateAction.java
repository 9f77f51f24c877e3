/*
 * Rx callback that passes each emitted camera position to the fragment's static
 * track-location-changed handler. It keeps no state, so one shared instance serves every
 * subscription.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.gui.map.CameraPosition;

import rx.functions.Action1;

final class CameraPositionUpdateAction implements Action1<CameraPosition> {

    private static final CameraPositionUpdateAction instance = new CameraPositionUpdateAction();

    private CameraPositionUpdateAction() {
    }

    /**
     * Always returns the single shared instance.
     */
    public static Action1<CameraPosition> create() {
        return instance;
    }

    @Override
    public void call(CameraPosition cameraPosition) {
        RoutePlannedFragment.onTrackLocationChanged(cameraPosition);
    }
}

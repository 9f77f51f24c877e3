/*
 * Stateless Action1 with one shared instance; call casts its argument to CameraPosition and
 * forwards it to RoutePlanningFragment._lambda$trackLocation$12.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.map.CameraPosition;

import rx.functions.Action1;

final class TrackLocationCameraAction implements Action1 {
    private static final TrackLocationCameraAction instance = new TrackLocationCameraAction();

    private TrackLocationCameraAction() {
        // empty
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object p0) {
        // No fragment is passed here, unlike TrackLocationBoundCameraAction.
        RoutePlanningFragment._lambda$trackLocation$12((CameraPosition) p0);
    }
}

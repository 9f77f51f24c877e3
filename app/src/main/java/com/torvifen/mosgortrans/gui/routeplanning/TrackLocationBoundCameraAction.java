/*
 * Fragment-bound Action1 that casts its argument to CameraPosition and passes it, with the stored
 * fragment, to RoutePlanningFragment._lambda$trackLocation$13.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.map.CameraPosition;

import rx.functions.Action1;

final class TrackLocationBoundCameraAction implements Action1 {
    private final RoutePlanningFragment fragment;

    private TrackLocationBoundCameraAction(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 lambdaFactory$(RoutePlanningFragment fragment) {
        return new TrackLocationBoundCameraAction(fragment);
    }

    @Override
    public void call(Object p0) {
        // Unlike TrackLocationCameraAction, which takes no fragment and calls $12, this one calls
        // $13. Any argument that is not a CameraPosition throws ClassCastException.
        RoutePlanningFragment._lambda$trackLocation$13(fragment, (CameraPosition) p0);
    }
}

/*
 * Forwards each CameraPosition emitted during the navigator-mode start, together with the fragment
 * bound at creation, to RoutePlannedFragment's static position handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.gui.map.CameraPosition;

import rx.functions.Action1;

final class StartNavigatorModePositionAction implements Action1 {

    private final RoutePlannedFragment fragment;

    private StartNavigatorModePositionAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RoutePlannedFragment fragment) {
        return new StartNavigatorModePositionAction(fragment);
    }

    @Override
    public void call(Object position) {
        // A value that is not a CameraPosition fails here with ClassCastException.
        RoutePlannedFragment._lambda$startNavigatorMode$28(fragment, (CameraPosition) position);
    }
}

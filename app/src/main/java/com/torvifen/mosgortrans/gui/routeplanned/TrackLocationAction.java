/*
 * Shared stateless Action1 that passes each tracked Location straight to a static
 * RoutePlannedFragment handler without any fragment, unlike its fragment-bound counterpart.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.location.Location;

import rx.functions.Action1;

final class TrackLocationAction implements Action1 {

    private static final TrackLocationAction instance = new TrackLocationAction();

    private TrackLocationAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object location) {
        RoutePlannedFragment._lambda$trackLocation$9((Location) location);
    }
}

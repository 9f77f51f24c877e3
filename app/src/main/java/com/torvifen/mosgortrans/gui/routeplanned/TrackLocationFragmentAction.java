/*
 * Fragment-bound partner of the shared location action: each Location emitted while tracking goes,
 * with the fragment captured at creation, to RoutePlannedFragment's static handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.location.Location;

import rx.functions.Action1;

final class TrackLocationFragmentAction implements Action1 {

    private final RoutePlannedFragment fragment;

    private TrackLocationFragmentAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RoutePlannedFragment fragment) {
        return new TrackLocationFragmentAction(fragment);
    }

    @Override
    public void call(Object location) {
        RoutePlannedFragment._lambda$trackLocation$10(fragment, (Location) location);
    }
}

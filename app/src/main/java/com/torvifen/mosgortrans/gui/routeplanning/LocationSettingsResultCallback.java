/*
 * Adapts a Google Play services ResultCallback so that a location settings result reaches the
 * static handler on RoutePlanningFragment.GoogleApiConnectionListener. The listener instance
 * captured at creation goes along with it.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

// Hands the location settings check result back to the connection listener's onConnected lambda.
final class LocationSettingsResultCallback implements ResultCallback {

    private final RoutePlanningFragment.GoogleApiConnectionListener listener;

    private LocationSettingsResultCallback(RoutePlanningFragment.GoogleApiConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * The factory keeps the constructor private, so every instance is made through here with its
     * listener fixed for its lifetime.
     */
    public static ResultCallback create(RoutePlanningFragment.GoogleApiConnectionListener listener) {
        return new LocationSettingsResultCallback(listener);
    }

    @Override
    public void onResult(Result result) {
        // The cast throws ClassCastException if the Result passed in is not a
        // LocationSettingsResult.
        RoutePlanningFragment.GoogleApiConnectionListener._lambda$onConnected$0(listener, (LocationSettingsResult) result);
    }
}

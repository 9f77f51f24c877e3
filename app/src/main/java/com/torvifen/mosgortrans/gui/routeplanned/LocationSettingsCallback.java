/*
 * Google API result callback for a location-settings check. It forwards the settings result,
 * together with the connection listener captured by create, to the listener class's static
 * onLocationSettingsResult handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

final class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {

    private final RoutePlannedFragment.GoogleApiConnectionListener listener;

    private LocationSettingsCallback(RoutePlannedFragment.GoogleApiConnectionListener listener) {
        this.listener = listener;
    }

    public static ResultCallback<LocationSettingsResult> create(RoutePlannedFragment.GoogleApiConnectionListener listener) {
        return new LocationSettingsCallback(listener);
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        // The handler is static, so the captured listener is passed to it as an explicit argument.
        RoutePlannedFragment.GoogleApiConnectionListener.onLocationSettingsResult(listener, locationSettingsResult);
    }
}

/* Stand-in for Google Play services location's LocationServices (needs Play services on a device). */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * The location comes from the host's android.location.LocationManager (in Robolectric, what a test sets on the
 * shadow LocationManager). The last location is the newest last-known fix of all providers; updates are
 * LocationManager updates of every provider but "passive", forwarded to the app's listener; the settings check
 * answers SUCCESS when the GPS or network provider is enabled, else RESOLUTION_REQUIRED with the system location
 * settings screen as resolution.
 */
public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new HostFusedLocation();
    public static final SettingsApi SettingsApi = new HostSettings();

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static final class HostFusedLocation implements FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            Location newest = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
            }
            return newest;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            LocationManager manager = locationManager(client);
            removeForwarder(manager, listener);
            android.location.LocationListener forwarder = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // This stub falls back to the main looper when the calling thread has none, while Play
            // services throws IllegalStateException on a thread that has not called
            // Looper.prepare().
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            for (String provider : manager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // Takes the request's fastest interval as the minimum time and ignores its
                    // interval and priority, while the fused provider delivers at about the
                    // interval, no faster than the fastest interval, at the given priority.
                    manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, forwarder, looper);
                }
            }
            synchronized (forwarders) {
                forwarders.put(listener, forwarder);
            }
            return PendingResults.immediatePendingResult(new Status(LocationSettingsStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            removeForwarder(locationManager(client), listener);
            return PendingResults.immediatePendingResult(new Status(LocationSettingsStatusCodes.SUCCESS));
        }

        private void removeForwarder(LocationManager manager, LocationListener listener) {
            android.location.LocationListener forwarder;
            synchronized (forwarders) {
                forwarder = forwarders.remove(listener);
            }
            if (forwarder != null) manager.removeUpdates(forwarder);
        }
    }

    private static final class HostSettings implements SettingsApi {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager manager = locationManager(client);
            // The request is ignored and only the GPS and network switches decide, while Play
            // services checks the settings against each added request and can also answer
            // SETTINGS_CHANGE_UNAVAILABLE.
            boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Status status = enabled
                    ? new Status(LocationSettingsStatusCodes.SUCCESS)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location providers are off",
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return PendingResults.immediatePendingResult(new LocationSettingsResult(status));
        }
    }
}

package com.torvifen.mosgortrans.gui.framework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;

import timber.log.Timber;

/**
 * Base of the screens that use the user's location, and the app's only location source. While
 * the activity is started it keeps a Play-services client connected and, once the location
 * permission is granted, receives fused location updates. Every fix goes to App.updateLocation
 * (the stream App.lastLocation) and is stored as the preferences' last location.
 */
public abstract class BaseActivityWithLocation extends BaseActivity {

    /**
     * Answer of the system dialog that turns location on; RoutePlannedFragment starts the same
     * dialog with this code.
     */
    private static final int REQUEST_CHECK_LOCATION_SETTINGS = 1;
    private static final long UPDATE_INTERVAL_MS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_MS = 5000;
    /**
     * A fix older than this (three missed updates) means the location is not available now.
     */
    private static final long MAX_FIX_AGE_MS = 3 * UPDATE_INTERVAL_MS;

    private GoogleApiClient locationClient;
    private final LocationRequest locationRequest = new LocationRequest();
    @Nullable
    private Location lastFix;
    private long lastFixTime;
    private boolean updatesRequested = false;
    /**
     * A settings check asked for before the client connected; it runs on connect.
     */
    private boolean settingsCheckPending = false;

    private final LocationListener locationListener = location -> onNewLocation(location);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationRequest.setInterval(UPDATE_INTERVAL_MS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_MS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        onLocationClientConnected();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        updatesRequested = false;
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Timber.w("location client: connection failed %s", connectionResult.getErrorMessage());
                    }
                })
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationClient.connect();
    }

    /**
     * Tried again on every resume, so updates start once the permission has been granted (its
     * dialog pauses the activity).
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    protected void onStop() {
        stopLocationUpdates();
        locationClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_LOCATION_SETTINGS && resultCode == Activity.RESULT_OK) {
            startLocationUpdates();
        }
    }

    private void onLocationClientConnected() {
        if (hasLocationPermission()) {
            try {
                Location last = LocationServices.FusedLocationApi.getLastLocation(locationClient);
                if (last != null && lastFix == null) {
                    onNewLocation(last);
                }
            } catch (SecurityException e) {
                Timber.w(e, "last location");
            }
        }
        startLocationUpdates();
        if (settingsCheckPending) {
            settingsCheckPending = false;
            checkLocationSettings();
        }
    }

    private void onNewLocation(@NonNull Location location) {
        lastFix = location;
        lastFixTime = location.getElapsedRealtimeNanos() / 1000000L;
        App.get(this).updateLocation(location);
        if (dataProvider != null) {
            Coords coords = ImmutableCoords.builder().lat(location.getLatitude()).lon(location.getLongitude()).build();
            dataProvider.localStateInteractor().preferences().setLastLocation(dataProvider.serialization().toJson(coords));
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocationUpdates() {
        if (updatesRequested || !locationClient.isConnected() || !hasLocationPermission()) {
            return;
        }
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, locationListener);
            updatesRequested = true;
        } catch (SecurityException e) {
            Timber.w(e, "location updates");
        }
    }

    private void stopLocationUpdates() {
        if (updatesRequested && locationClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, locationListener);
        }
        updatesRequested = false;
    }

    /**
     * The newest known position: the last fix received, else the client's last known location,
     * else the stored last location. Null when none is known.
     */
    @Nullable
    public Coords getLastLocation() {
        Location location = lastFix;
        if (location == null && locationClient != null && locationClient.isConnected() && hasLocationPermission()) {
            try {
                location = LocationServices.FusedLocationApi.getLastLocation(locationClient);
            } catch (SecurityException e) {
                Timber.w(e, "last location");
            }
        }
        if (location != null) {
            return ImmutableCoords.builder().lat(location.getLatitude()).lon(location.getLongitude()).build();
        }
        if (dataProvider == null) {
            return null;
        }
        return dataProvider.serialization().toCoords(dataProvider.localStateInteractor().preferences().lastLocation());
    }

    /**
     * The settings the location updates need: high accuracy every 10 s, at fastest every 5 s.
     */
    public LocationSettingsRequest getLocationSettingsRequest() {
        return new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();
    }

    /**
     * Checks the device settings against the location request. When they are met the updates
     * start; when the user can change them, the system dialog is shown and its OK starts them.
     */
    public void checkLocationSettings() {
        if (!locationClient.isConnected()) {
            settingsCheckPending = true;
            return;
        }
        LocationServices.SettingsApi.checkLocationSettings(locationClient, getLocationSettingsRequest())
                .setResultCallback(result -> {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            startLocationUpdates();
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(this, REQUEST_CHECK_LOCATION_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                Timber.w(e, "location settings dialog");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            Timber.w("location settings cannot be changed");
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * True while fresh fixes arrive: the last one is at most MAX_FIX_AGE_MS old.
     */
    public boolean isLocationAvailable() {
        return lastFix != null && SystemClock.elapsedRealtime() - lastFixTime <= MAX_FIX_AGE_MS;
    }
}

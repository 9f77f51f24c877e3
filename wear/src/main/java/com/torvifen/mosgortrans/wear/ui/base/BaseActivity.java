/*
 * Gives every wearable activity a GoogleApiClient for the Wearable API and a dependency-injection
 * ActivityComponent whose config-persistent parent survives configuration changes. onCreate takes
 * an id, either restored from the saved Bundle or drawn from a process-wide counter. It looks up
 * or builds the ConfigPersistentComponent for that id in a static map and derives this instance's
 * ActivityComponent from it. onSaveInstanceState writes the id back so the recreated activity
 * finds the same map entry, and onDestroy removes the entry only when the activity is not being
 * recreated. The client is built in onCreate, connected in onStart and disconnected in onDestroy.
 */
package com.torvifen.mosgortrans.wear.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.wearable.activity.WearableActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.wear.App;
import com.torvifen.mosgortrans.wear.injection.component.ActivityComponent;
import com.torvifen.mosgortrans.wear.injection.component.ConfigPersistentComponent;
import com.torvifen.mosgortrans.wear.injection.component.DaggerConfigPersistentComponent;
import com.torvifen.mosgortrans.wear.injection.module.ActivityModule;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class BaseActivity extends WearableActivity {
    public static final String PREFS_LAST_LOCATION = "PREFS_LAST_LOCATION";
    /**
     * Id source for activities started without saved state: the first gets 0, the next 1, and so
     * on; getAndIncrement hands out each value once even across threads.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(0);
    /**
     * Shared by all instances and keyed by activity id, so an entry outlives the activity object
     * that created it; it is removed only in onDestroy when no configuration change is in
     * progress.
     */
    private static final Map<Long, ConfigPersistentComponent> sComponentsMap = new HashMap<>();
    private static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";
    private ActivityComponent mActivityComponent;
    private long mActivityId;
    protected GoogleApiClient mClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new MessageConnectionCallbacks())
                .addOnConnectionFailedListener(connectionResult ->
                        LogUtils.error("TAGGG", "GoogleApiClient connection failed. " + connectionResult.getErrorMessage()))
                .build();

        // Create the ActivityComponent and reuses cached ConfigPersistentComponent if this is
        // being called after a configuration change.
        mActivityId = savedInstanceState != null ? savedInstanceState.getLong(KEY_ACTIVITY_ID) : NEXT_ID.getAndIncrement();
        ConfigPersistentComponent configPersistentComponent;
        // A restored activity carries the id written by onSaveInstanceState, so after a rotation
        // this finds the entry kept alive by onDestroy and takes the reuse branch.
        if (!sComponentsMap.containsKey(mActivityId)) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", mActivityId);
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(App.get(this).getComponent())
                    .build();
            sComponentsMap.put(mActivityId, configPersistentComponent);
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", mActivityId);
            configPersistentComponent = sComponentsMap.get(mActivityId);
        }
        // Only the config-persistent part is shared; a new ActivityComponent is made for every
        // instance because ActivityModule is handed this activity object.
        mActivityComponent = configPersistentComponent.activityComponent(new ActivityModule(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connection starts in onStart, but the matching disconnect is in onDestroy, not onStop.
        mClient.connect();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Just save the activity's id instance state as we can get back the ConfigPeristentComponent using this id
        outState.putLong(KEY_ACTIVITY_ID, mActivityId);
    }

    @Override
    protected void onDestroy() {
        // isChangingConfigurations is true during a rotation, so the entry is kept for the
        // recreated activity and dropped only on a final destroy.
        if (!isChangingConfigurations()) {
            // Clear the config peristent component if the activity is being fully destroyed so
            // we can create a new one next time it is needed
            Timber.i("Clearing ConfigPersistentComponent id=%d", mActivityId);
            sComponentsMap.remove(mActivityId);
        }
        mClient.disconnect();
        super.onDestroy();
    }

    /**
     * Null until onCreate has run, because the field is assigned only there.
     */
    public ActivityComponent getComponent() {
        return mActivityComponent;
    }

    /**
     * Both callbacks only log; a successful connection starts no other work.
     */
    protected class MessageConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            Timber.v("MessageConnectionCallbacks: onConnected, " + "All good");
        }

        @Override
        public void onConnectionSuspended(int i) {
            Timber.e("BaseSearchActivity: GoogleApiClient connection suspended");
        }
    }
}

/*
 * Hosts the vehicle route screen on the watch. startActivity packs an EntityWithIdModel into the
 * intent, and onCreate reads it back to build a VehicleRouteFragment in the base layout's
 * main_content container.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

public class VehicleRouteActivity extends BaseActivity {
    private static final String LOG_TAG = LogUtils.makeLogTag(VehicleRouteActivity.class);

    private static final String EXTRA_ENTITY_WITH_ID = "extra_entity_with_id";

    /**
     * Launches through the fragment when one is given, otherwise through the activity; in both
     * cases the model travels as a Parcelable extra under the shared key.
     */
    public static void startActivity(Activity fromActivity, Fragment fragment, EntityWithIdModel entityWithId) {
        Intent intent = new Intent(fromActivity, VehicleRouteActivity.class);
        intent.putExtra(EXTRA_ENTITY_WITH_ID, entityWithId);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            fromActivity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        EntityWithIdModel entityWithId = getIntent().getParcelableExtra(EXTRA_ENTITY_WITH_ID);

        // This runs on every onCreate, so after recreation a new fragment built from the same
        // extra replaces any restored one.
        getFragmentManager().beginTransaction()
                .replace(R.id.main_content, VehicleRouteFragment.newInstance(entityWithId))
                .commit();
    }
}

/*
 * Hosts the station screen. The static launcher puts an entity model into an intent, and onCreate
 * reads it back and places a StationFragment built from it in the base layout's content container.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

public class StationActivity extends BaseActivity {
    private static final String LOG_TAG = LogUtils.makeLogTag(StationActivity.class);
    private static final String EXTRA_ENTITY_WITH_ID = "extra_entity_with_id";

    //region Public methods
    public static void startActivity(@NonNull Activity activity, @Nullable Fragment fragment, @NonNull EntityWithIdModel entityWithId) {
        Intent intent = new Intent(activity, StationActivity.class);
        intent.putExtra(EXTRA_ENTITY_WITH_ID, entityWithId);
        // SINGLE_TOP reuses an instance of this activity that is already at the top of the task
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The intent goes out through the fragment when one is given, and otherwise through the
        // activity.
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
    //endregion Public methods

    //region Overrides
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        // The extra is null if the activity was started without one. The fragment then stores null
        // and loads nothing.
        EntityWithIdModel entityWithId = getIntent().getParcelableExtra(EXTRA_ENTITY_WITH_ID);
        // replace keeps a single fragment in main_content, even when the system has already
        // restored one after recreation.
        getFragmentManager().beginTransaction().replace(R.id.main_content, StationFragment.newInstance(entityWithId)).commit();
    }
    //endregion Overrides
}

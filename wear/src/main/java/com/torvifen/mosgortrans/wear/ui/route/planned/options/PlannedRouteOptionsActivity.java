/*
 * Opens a screen with the options for one planned route. The static launcher packs an
 * EntityWithIdModel into the intent, and onCreate reads it back and hands it to a
 * PlannedRouteOptionsFragment placed in the main_content container of the base layout.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

public class PlannedRouteOptionsActivity extends BaseActivity {

    private static final String LOG_TAG = LogUtils.makeLogTag(PlannedRouteOptionsActivity.class);

    private static final String EXTRA_ENTITY_WITH_ID_MODEL = "extra_entity_with_id_model";

    /**
     * @param fragment if not null, the activity is started from this fragment, otherwise from {@code activity}.
     **/
    public static void startActivity(Activity activity, Fragment fragment, EntityWithIdModel entityWithIdModel) {
        Intent intent = new Intent(activity, PlannedRouteOptionsActivity.class);
        intent.putExtra(EXTRA_ENTITY_WITH_ID_MODEL, entityWithIdModel);
        // SINGLE_TOP makes a launch reuse this activity when it is already on top of the task,
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The activity is needed even when a fragment is given, because the intent is built from
        // it.
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        if (getIntent() != null) {

            EntityWithIdModel entityWithIdModel = getIntent().getParcelableExtra(EXTRA_ENTITY_WITH_ID_MODEL);

            // The fragment gets whatever the extra held, which is null if the intent carried no
            // such extra.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_content, PlannedRouteOptionsFragment.newInstance(entityWithIdModel))
                    .commit();
        } else {
            finish();
        }
    }

}

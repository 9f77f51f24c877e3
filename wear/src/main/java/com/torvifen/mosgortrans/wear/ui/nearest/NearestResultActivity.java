/*
 * Hosts NearestResultFragment for a list of entities passed in an Intent extra. startActivity
 * packs the list under EXTRA_ENTITIES. onCreate reads it back and puts a fragment built from it
 * into main_content of the base layout.
 */
package com.torvifen.mosgortrans.wear.ui.nearest;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.ArrayList;

public class NearestResultActivity extends BaseActivity {
    private static final String LOG_TAG = LogUtils.makeLogTag(NearestResultActivity.class);

    public static final String EXTRA_ENTITIES = "extra_entities";

    public static void startActivity(Activity activity, Fragment fragment, ArrayList<EntityWithIdModel> entities) {
        Intent intent = new Intent(activity, NearestResultActivity.class);
        intent.putExtra(EXTRA_ENTITIES, entities);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        final ArrayList<EntityWithIdModel> entities = getIntent().getParcelableArrayListExtra(EXTRA_ENTITIES);

        // The replace runs on every create, including after recreation, so any restored fragment
        // is swapped for a new one built from the intent's list.
        getFragmentManager().beginTransaction()
            .replace(R.id.main_content, NearestResultFragment.newInstance(entities))
            .commit();
    }
}

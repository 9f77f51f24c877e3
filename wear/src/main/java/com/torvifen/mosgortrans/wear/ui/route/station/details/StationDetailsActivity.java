/*
 * Shows one station's details: a caller passes the station as a JSON string through startActivity,
 * and onCreate reads it from the launching intent and places a StationDetailsFragment built from
 * it in the main content container.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

public class StationDetailsActivity extends BaseActivity {

    private static final String LOG_TAG = LogUtils.makeLogTag(StationDetailsActivity.class);

    private static final String EXTRA_STATION = "extra_station";

    /**
     * Launches through the fragment when one is given, otherwise through the activity.
     */
    public static void startActivity(Activity activity, Fragment fragment, String stationJson) {
        Intent intent = new Intent(activity, StationDetailsActivity.class);
        intent.putExtra(EXTRA_STATION, stationJson);
        // If this activity is already on top, it is reused rather than stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        String stationJson = getIntent().getStringExtra(EXTRA_STATION);

        // Runs on every onCreate, so a recreated activity swaps in a fresh fragment built from the
        // same intent extra.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, StationDetailsFragment.newInstance(stationJson))
                .commit();
    }
}

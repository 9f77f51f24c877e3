/*
 * Opens the schedule screen for one station and route. startActivity puts both strings into the
 * intent extras and launches through the fragment when one is given, otherwise through the
 * activity. onCreate reads the extras back and places a ScheduleFragment for them in main_content.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

public class ScheduleActivity extends BaseActivity {

    private static final String LOG_TAG = LogUtils.makeLogTag(ScheduleActivity.class);
    private static final String EXTRA_STATION = "extra_station";
    private static final String EXTRA_ROUTE = "extra_route";

    public static void startActivity(Activity context, Fragment fragment,
                                     String station, String route) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        intent.putExtra(EXTRA_STATION, station);
        intent.putExtra(EXTRA_ROUTE, route);
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of a new
        // one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            context.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // These are null if the intent was built without the matching extras.
        String station = getIntent().getStringExtra(EXTRA_STATION);
        String route = getIntent().getStringExtra(EXTRA_ROUTE);

        // This runs only on the first onCreate; on recreation the restored fragment stays in
        // main_content.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.main_content, ScheduleFragment.newInstance(station, route))
                    .commit();
        }
    }
}

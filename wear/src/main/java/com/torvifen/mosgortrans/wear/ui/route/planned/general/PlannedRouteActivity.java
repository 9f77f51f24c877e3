/*
 * Hosts the planned-route screen on the watch: static helpers pack a route plan string, planning
 * data string, time and show-time flag into an Intent, and onCreate unpacks those extras and
 * places a PlannedRouteFragment built from them into the base layout. Launching works from an
 * activity or fragment, with or without route data, and from a non-activity context such as a
 * service.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

public class PlannedRouteActivity extends BaseActivity {

    /**
     * Intent extra keys; onCreate reads them back under these names and forwards the values as
     * fragment arguments under the fragment's own keys.
     */
    private static final String EXTRA_ROUTE_TIME = "extra_route_time";
    private static final String EXTRA_ROUTE_PLANNING_2_JSON = "extra_route_planning_2_json";
    private static final String EXTRA_ROUTE_SHOW_TIME = "extra_route_show_time";
    private static final String EXTRA_ROUTE_PLAN = "extra_route_plan";

    public static void startActivity(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, PlannedRouteActivity.class);

        // SINGLE_TOP keeps an instance already on top of the stack from being relaunched; this
        // path adds no extras, so a new instance gets null strings, time 0 and showTime false.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Starts the activity from a non-activity context, such as a service.
     */
    public static void startActivityFromService(Context context, String routePlan, String planningData, int time, boolean showTime) {
        Intent intent = new Intent(context, PlannedRouteActivity.class);
        intent.putExtra(EXTRA_ROUTE_PLANNING_2_JSON, planningData);
        intent.putExtra(EXTRA_ROUTE_TIME, time);
        intent.putExtra(EXTRA_ROUTE_SHOW_TIME, showTime);
        intent.putExtra(EXTRA_ROUTE_PLAN, routePlan);

        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Fragment fragment, String routePlan, String planningData, int time, boolean showTime) {
        Intent intent = new Intent(activity, PlannedRouteActivity.class);
        intent.putExtra(EXTRA_ROUTE_PLANNING_2_JSON, planningData);
        intent.putExtra(EXTRA_ROUTE_TIME, time);
        intent.putExtra(EXTRA_ROUTE_SHOW_TIME, showTime);
        intent.putExtra(EXTRA_ROUTE_PLAN, routePlan);

        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    private static final String LOG_TAG = LogUtils.makeLogTag(PlannedRouteActivity.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        // Missing extras fall back to null strings, time 0 and showTime false, and are passed on
        // unchanged.
        if (getIntent() != null) {
            Intent intent = getIntent();
            String planningData = intent.getStringExtra(EXTRA_ROUTE_PLANNING_2_JSON);
            int time = intent.getIntExtra(EXTRA_ROUTE_TIME, 0);
            boolean showTime = intent.getBooleanExtra(EXTRA_ROUTE_SHOW_TIME, false);
            String routePlan = intent.getStringExtra(EXTRA_ROUTE_PLAN);

            // This runs on every creation, including recreation with saved state, so whatever
            // fragment sits in main_content is swapped for a fresh one.
            getFragmentManager().beginTransaction()
                    .replace(R.id.main_content, PlannedRouteFragment.newInstance(routePlan, planningData, time, showTime))
                    .commit();
        } else {
            // Without an intent there is no route to show, so the screen closes.
            finish();
        }

    }
}

package com.torvifen.mosgortrans.wear.ui.search;

import android.app.Activity;
import android.content.Intent;

import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;

/**
 * Base of the search screens: the voice search and its result screens.
 */
public class BaseSearchActivity extends BaseActivity {

    /**
     * Starts the given search screen with no extras.
     */
    public static void startEmptyActivity(Activity activity, Class<? extends BaseSearchActivity> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }
}

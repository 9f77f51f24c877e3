package com.torvifen.mosgortrans.wear.ui.favorite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

/**
 * Hosts the favourites list (FavoriteFragment) in the shared base layout.
 */
public class FavoriteActivity extends BaseActivity {
    private static final String LOG_TAG = LogUtils.makeLogTag(FavoriteActivity.class);

    /**
     * Starts from the fragment when one is given, otherwise from the activity.
     */
    public static void startActivity(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * An instance that only marks the screen in a menu entry; it is never shown.
     */
    public static FavoriteActivity newInstance() {
        return new FavoriteActivity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // A restored fragment is kept, so the list is not loaded twice after recreation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.main_content, FavoriteFragment.newInstance())
                    .commit();
        }
    }
}

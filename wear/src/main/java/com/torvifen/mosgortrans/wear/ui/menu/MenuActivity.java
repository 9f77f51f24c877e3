/*
 * Shows a wearable menu of navigation entries and opens the favorites screen when that entry is
 * picked. onCreate sets the content, binds the views and builds a MenuAdapter that reports clicks
 * back to this activity. The list is configured only in onLayoutInflated, once the WatchViewStub
 * has inflated its inner layout. There, initializeMenu builds the entries and hands them to the
 * adapter.
 */
package com.torvifen.mosgortrans.wear.ui.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableRecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteActivity;
import com.torvifen.mosgortrans.wear.ui.main.NavigationMenu;
import com.torvifen.mosgortrans.wear.ui.main.OnNavigationItemSelectedListener;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.view.CircularOffsettingHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends BaseActivity implements WatchViewStub.OnLayoutInflatedListener, OnNavigationItemSelectedListener {
    private static final String LOG_TAG = LogUtils.makeLogTag(MenuActivity.class);

    @Bind(R.id.watch_view_stub) WatchViewStub mWatchViewStub;
    /**
     * Nullable because the list lives inside the stub's layout, so the bind in onCreate cannot
     * find it yet.
     */
    @Nullable @Bind(R.id.list_menu) WearableRecyclerView mMenuList;

    private MenuAdapter mAdapter;
    private List<NavigationMenu> mNavigationMenu;

    public static void startActivity(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, MenuActivity.class);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);

        // Setup that needs the list has to wait for this callback, since the stub has not inflated
        // its layout at this point.
        mWatchViewStub.setOnLayoutInflatedListener(this);

        mAdapter = new MenuAdapter(this);
        mAdapter.setOnNavigationItemSelectedListener(this);
    }

    @Override public void onLayoutInflated(WatchViewStub watchViewStub) {
        // Binds again with the inflated stub as the source, so mMenuList now receives its view.
        ButterKnife.bind(this, watchViewStub);
        initializeMenu();

        final CircularOffsettingHelper circularHelper = new CircularOffsettingHelper();

        mMenuList.setCenterEdgeItems(true);
        mMenuList.setOffsettingHelper(circularHelper);
        mMenuList.setCircularScrollingGestureEnabled(true);
        mMenuList.setBezelWidth(0.5f);
        mMenuList.setScrollDegreesPerScreen(90);
        mMenuList.setAdapter(mAdapter);
        // The adapter keeps this list itself and notifies the list so the rows are drawn.
        mAdapter.setMenuItems(mNavigationMenu);
    }


    private void initializeMenu() {
        NavigationMenu favoriteMenuItem = new NavigationMenu(FavoriteActivity.newInstance(),
                R.string.menu_drawer_favorite,
                R.drawable.ic_stars_white_24dp);

        // The capacity of 2 is only an initial size; one entry is added.
        mNavigationMenu = new ArrayList<>(2);
        mNavigationMenu.add(favoriteMenuItem);
    }

    @Override public void onNavigationItemSelected(NavigationMenu menuItem) {
        // Dispatches on the class of the entry's activity instance rather than using that
        // instance. Entries of any other type are ignored.
        Activity activity = menuItem.getActivity();
        if (activity instanceof FavoriteActivity) {
            FavoriteActivity.startActivity(this, null);
        }
    }
}

/*
 * Hosts the route screen: it reads an optional station and a route, both as JSON strings in the
 * launching intent, and places a RouteFragment built from them in the fragment container. The
 * toolbar serves as the action bar with an up button that acts as back. The fragment fills the
 * options menu into the toolbar's own ActionMenuView.
 */
package com.torvifen.mosgortrans.gui.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.framework.BaseActivityWithLocation;

import io.jaldenia.debugdrawer.DebugDrawer;

public class RouteActivity extends BaseActivityWithLocation {

    /**
     * Intent extra keys; both extras hold JSON text, either passed in directly or produced by the
     * ISerialization overload of startActivity.
     */
    private static final String ARG_STATION = "com.torvifen.mosgortrans.gui.route.RouteActivity.ARG_STATION";
    private static final String ARG_ROUTE = "com.torvifen.mosgortrans.gui.route.RouteActivity.ARG_ROUTE";
    /**
     * Used to find the fragment again in onCreateOptionsMenu, so it must match the tag given in
     * onCreate.
     */
    private static final String FRAGMENT_TAG_ROUTE = "com.torvifen.mosgortrans.gui.route.RouteActivity";

    private String routeJson;
    private int routeId = 0, routeDir = 0;
    private DebugDrawer debugDrawer;
    private ActionMenuView amvMenu;

    public static void startActivity(Activity activity, @Nullable String stationId, String routeJson) {
        final Intent intent = new Intent(activity, RouteActivity.class);
        // With no station the extra is left out, so getStringExtra later returns null for it.
        if(stationId != null) {
            intent.putExtra(ARG_STATION, stationId);
        }
        intent.putExtra(ARG_ROUTE, routeJson);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, @Nullable Station s, Route r, ISerialization data) {
        // Serializes both models and delegates; a null station stays null rather than becoming
        // JSON.
        startActivity(activity, s == null ? null : data.toJson(s), data.toJson(r));
    }

    @Override
    protected String getAnalyticScreenName() {
        return "route_activity";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_route);
        setUpToolbar();
        amvMenu = (ActionMenuView)(((Toolbar)findViewById(R.id.toolbar)).findViewById(R.id.amvMenu));

        final Intent intent = getIntent();
        final String stationJson = intent.getStringExtra(ARG_STATION);
        final String routeJson = intent.getStringExtra(ARG_ROUTE);

        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores the tagged fragment itself, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, RouteFragment.newInstance(stationJson, routeJson), FRAGMENT_TAG_ROUTE)
                    .commit();
        }
        // Relies on setUpToolbar having installed the toolbar as the support action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setUpToolbar() {
        final Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragment is cast without a null check, so it must be attached under
        // FRAGMENT_TAG_ROUTE; its items go into amvMenu's menu and the menu argument is not used.
        final MenuInflater inflater = getMenuInflater();
        ((RouteFragment)(getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ROUTE))).createLeftMenuPart(amvMenu.getMenu(), inflater);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            // The up arrow behaves like back.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

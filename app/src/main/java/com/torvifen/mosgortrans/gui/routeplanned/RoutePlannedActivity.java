/*
 * Hosts a single RoutePlannedFragment under a toolbar, building it from the planning JSON and
 * selected plan index carried in the launching intent. The static starters write those intent
 * extras and onCreate reads them back. Bottom-sheet commands from the fragment's side are relayed
 * to that fragment, and collapse or expand notices are passed on to the station-list fragments
 * held by its pager adapter. Screen orientation is taken from preferences on create and on each
 * resume. In developer mode, the plan JSON or a route log can be copied to the clipboard.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.gui.framework.BaseActivityWithLocation;
import com.torvifen.mosgortrans.util.AnalyticUtils;

import java.util.Collection;

import javax.inject.Inject;

import timber.log.Timber;

public class RoutePlannedActivity extends BaseActivityWithLocation implements RoutePlannedFragment.IRoutePlannedActivity {
    /**
     * Filled by injectFields in onCreate, so nothing may read it before that call;
     * checkOrientation depends on it.
     */
    @Inject private DataProvider dataProvider;

    Toolbar toolbar;

    /**
     * Not saved in the instance state, so the log toast can appear again after the activity is
     * recreated.
     */
    private boolean copyLogNotifyShownOnce = false;

    /**
     * The extra keys must match the ones onCreate reads. A null JSON is stored as an empty string,
     * so onCreate never receives null from this starter.
     */
    public static void startActivity(Context context, String routePlanningJson, int selectedRoutePlanIndex) {
        Intent intent = new Intent(context, RoutePlannedActivity.class);
        intent.putExtra("routePlanningJson", routePlanningJson == null ? "" : routePlanningJson);
        intent.putExtra("selectedroutPlan", selectedRoutePlanIndex);
        context.startActivity(intent);
    }

    /**
     * When a fragment is given, the result is delivered to that fragment's onActivityResult;
     * otherwise it goes to the activity with the same request code.
     */
    public static void startActivityForResult(Activity activity, Fragment fragment, String routePlanningJson, int selectedRoutePlanIndex, int requestCode) {
        Intent intent = new Intent(activity, RoutePlannedActivity.class);
        intent.putExtra("routePlanningJson", routePlanningJson == null ? "" : routePlanningJson);
        intent.putExtra("selectedroutPlan", selectedRoutePlanIndex);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override protected String getAnalyticScreenName() {
        return "route_planned";
    }

    /**
     * Does nothing outside developer mode. When it runs, it replaces whatever is currently on the
     * clipboard and shows a long toast.
     */
    public void copyPlanJsonToClipboard(String json) {
        if (App.get(this).isDeveloperMode()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("План маршрута", json);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this,
                    "План маршрута в буфере обмена\n" +
                            "Теперь, чтобы отладить баг с навигацией\n" +
                            "можно поделиться им с разработчиками\n любым удобным вам способом"
                    , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The log is copied on every call, but the toast is shown only on the first copy for this
     * activity instance, so repeated copies stay quiet.
     */
    public void copyLogToClipboard(String log) {
        if (App.get(this).isDeveloperMode()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Лог прохождения маршрута", log);
            clipboard.setPrimaryClip(clip);
            if (App.get(this).isDeveloperMode() && !copyLogNotifyShownOnce) {
                Toast.makeText(this,
                        "Лог прохождения маршрута в буфере обмена\n" +
                                "Теперь, чтобы отладить баг с навигацией\n" +
                                "можно поделиться им с разработчиками\n любым удобным вам способом"
                        , Toast.LENGTH_LONG).show();
            }
            copyLogNotifyShownOnce = true;

        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before checkOrientation, which reads the injected dataProvider.
        App.get(this).feather().injectFields(this);
        // The orientation is requested before the layout is inflated, so the first layout pass
        // already uses it.
        checkOrientation();
        setContentView(R.layout.activity_route_planned);
        setUpToolbar();
        // After recreation the fragment manager restores the existing fragment itself. Adding one
        // only on first creation avoids stacking a duplicate in fragment_container.
        if (savedInstanceState == null) {
            String routePlanningJson = getIntent().getStringExtra("routePlanningJson");
            Timber.d(routePlanningJson);
            String routePlanJson = null; // no starter puts a plan: the plans come from the DB cache (RoutePlannedFragment.ROUTE_PLANS_QUERY)
            Timber.d(routePlanJson);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, RoutePlannedFragment.newInstance(routePlanningJson,
                    routePlanJson,
                    getIntent().getIntExtra("selectedroutPlan", 0)))
                    .commit();
        }
    }

    @Override public void onResume() {
        super.onResume();
        AnalyticUtils.sendScreenView("route_planned");
        // Checked again here so that a preference changed on another screen takes effect when the
        // user returns.
        checkOrientation();
    }

    /**
     * If free rotation is not allowed, the activity falls back to the orientation declared for it
     * in the manifest. If that lookup fails, the current orientation stays as it is and the error
     * is only logged.
     */
    private void checkOrientation() {
        IPreferencesInteractor preferences = dataProvider.localStateInteractor().preferences();
        if (preferences.isUnspecifiedScreenOrientationAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            try {
                setRequestedOrientation(getPackageManager().getActivityInfo(getComponentName(), 0).screenOrientation);
            } catch (PackageManager.NameNotFoundException e) {
                Timber.e(e, "activity info not found");
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow acts like Back, returning to whatever screen launched this one
                // rather than to a fixed parent activity.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setUpToolbar() {
        toolbar = (Toolbar) ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Silently does nothing while no fragment is attached to the container.
     */
    @Override public void collapseBottomSheet() {
        RoutePlannedFragment fragment = (RoutePlannedFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.collapseBottomSheet();
        }
    }

    @Override public void expandBottomSheet() {
        RoutePlannedFragment fragment = (RoutePlannedFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.expandBottomSheet();
        }
    }

    /**
     * Reports false, meaning not collapsed, when no fragment is attached.
     */
    @Override public boolean isBottomSheetCollapsed() {
        RoutePlannedFragment fragment = (RoutePlannedFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment != null ? fragment.isBottomSheetCollapsed() : false;
    }

    /**
     * Only resumed station-list fragments are told; pager pages that are not resumed miss this
     * notice.
     */
    @Override public void bottomSheetCollapsed() {
        Collection<RouteStationListFragment> routeStationListFragments = getRouteStationListFragment();
        if (routeStationListFragments != null) {
            for (RouteStationListFragment f : routeStationListFragments) {
                if (f != null && f.isResumed()) {
                    f.bottomSheetCollapsed();
                }
            }
        }
    }

    /**
     * Uses the same resumed-only filter as bottomSheetCollapsed, so both notices reach the same
     * set of pages.
     */
    @Override public void bottomSheetExpanded() {
        Collection<RouteStationListFragment> routeStationListFragments = getRouteStationListFragment();
        if (routeStationListFragments != null) {
            for (RouteStationListFragment f : routeStationListFragments) {
                if (f != null && f.isResumed()) {
                    f.bottomSheetExpanded();
                }
            }
        }
    }

    /**
     * Returns null when no RoutePlannedFragment is attached, and both callers check for that
     * before iterating. Otherwise it returns the values of the pager adapter's fragment map.
     */
    @Nullable private Collection<RouteStationListFragment> getRouteStationListFragment() {
        RoutePlannedFragment fragment = (RoutePlannedFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment != null ? fragment.pagerAdapter.getFragments().values() : null;
    }
}

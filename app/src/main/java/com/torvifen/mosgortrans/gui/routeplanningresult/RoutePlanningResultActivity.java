/*
 * Shows the outcome of a route search: the start, optional via and destination rows with their
 * times, then either a list of grouped route variants or, for a single plan, an immediate hand-off
 * to the route detail screen. Callers launch it through the static startActivity methods, which
 * pass the search and its result as JSON extras. onCreate decodes them, lets the presenter fill
 * the header rows, sets up the list and then renders the result. The presenter calls back through
 * the view methods here, and list clicks go back to the presenter with a position in mPlans.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.RouteGroup;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedFragment;
import com.torvifen.mosgortrans.util.DateFormatUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class RoutePlanningResultActivity extends BaseActivity implements IRoutePlanningResultView,
        RoutePlanAdapter.OnRoutePlanClickListener, RouteVariantsPlanAdapter.OnRoutePlanClickListener {
    private static final String ARG_ROUTE_PLANNING_OPTIONS = "com.torvifen.mosgortrans.gui.routeplanningresult.RoutePlanningResultActivity.ARG_ROUTE_PLANNING_OPTIONS";
    private static final String ARG_ROUTE_PLANNING = "RoutePlanning";
    private static final String ARG_ROUTE_PLAN = "RoutePlan";
    private static final String ARG_ROUTE_PLANS = "RoutePlans";
    @NonNull
    @Inject
    private RoutePlanningResultPresenter presenter;

    @Bind(R.id.from)
    View startView;
    @Bind(R.id.accross)
    View middleView;
    @Bind(R.id.to)
    View destinationView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.route_group_list)
    RecyclerView routeGroupList;
    private RouteVariantsPlanAdapter routeVariantsPlanAdapter;
    @Bind(R.id.progressbar)
    ContentLoadingProgressBar progressBar;
    @Bind(R.id.no_routes_message)
    TextView noRoutesMessage;
    @Bind(R.id.error_planning_message)
    TextView errorMessage;

    /**
     * Holds the plans in the same order as the groups shown in the list, so a clicked position
     * indexes straight into it. It is also stored through RoutePlannedFragment.storeRoutePlanList
     * for the next screen.
     */
    private List<RoutePlan> mPlans;
    /**
     * Holds the search parameters decoded from the intent in onCreate; it stays null if there was
     * no intent.
     */
    RoutePlanning2 routePlanning2 = null;

    @Override
    protected String getAnalyticScreenName() {
        return null;
    }

    /**
     * Launches the screen for a single plan: the plan goes under ARG_ROUTE_PLAN, and onCreate
     * forwards it straight to the detail screen.
     */
    public static void startActivity(Activity activity, RoutePlanning2 routePlanning, RoutePlan result, ISerialization serialization) {
        Intent intent = new Intent(activity, RoutePlanningResultActivity.class);

        intent.putExtra(ARG_ROUTE_PLANNING, serialization.toJson(routePlanning));
        intent.putExtra(ARG_ROUTE_PLAN, serialization.toJson(result));

        activity.startActivity(intent);
    }

    /**
     * Launches the screen for a set of plans, stored under ARG_ROUTE_PLANS and shown as grouped
     * variants.
     */
    public static void startActivity(Activity activity, RoutePlanning2 routePlanning, RoutePlans result, ISerialization serialization) {
        Intent intent = new Intent(activity, RoutePlanningResultActivity.class);

        intent.putExtra(ARG_ROUTE_PLANNING, serialization.toJson(routePlanning));
        intent.putExtra(ARG_ROUTE_PLANS, serialization.toJson(result));

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast if injection has not supplied the presenter or the inherited dataProvider.
        Preconditions.checkNotNull(presenter);
        Preconditions.checkNotNull(dataProvider);

        setContentView(R.layout.activity_route_planning_result);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The view must be bound before setRoutePlanning below, because the presenter only pushes
        // titles and times while it has a view.
        presenter.bindView(this);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        if (intent != null) {
            String routePlanningJson = intent.getStringExtra(ARG_ROUTE_PLANNING);
            routePlanning2 = dataProvider.serialization().toRoutePlanning2(routePlanningJson);
            // Triggers the presenter's callbacks that fill the from, via and to rows and the time
            // label.
            presenter.setRoutePlanning(routePlanning2);
        }

        // Reads routePlanning2 for the handicapped-person flag, so it has to come after the
        // decoding above.
        setUpRouteGroupList();

        // Stores the search as JSON in the presenter before any result is shown, because
        // showResult(RoutePlan) launches the detail screen with that JSON at once.
        presenter.setRoutePlanningJson(presenter.serialize(routePlanning2));

        if (intent != null) {
            // Each extra is handled independently; each launch method sets only one of the two
            // keys.
            String routePlan = intent.getStringExtra(ARG_ROUTE_PLAN);
            if (routePlan != null) {
                showResult(dataProvider.serialization().toRoutePlan(routePlan));
            }

            String routePlans = intent.getStringExtra(ARG_ROUTE_PLANS);
            if (routePlans != null) {
                showResult(dataProvider.serialization().toRoutePlans(routePlans));
            }
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void loadingStarted() {
        progressBar.show();
        errorMessage.setVisibility(View.GONE);
    }

    @Override
    public void loadingFailed(final String reason) {
        // Posted to the UI thread so the views are touched there, whichever thread reports the
        // failure.
        runOnUiThread(() -> {
            progressBar.hide();
            errorMessage.setText(reason);
            errorMessage.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showNotify(final String message) {
        runOnUiThread(() -> App.get(this).toast(message));
    }

    @Override
    public void showResult(RoutePlans result) {
        progressBar.hide();
        noRoutesMessage.setVisibility(View.GONE);
        List<RoutePlan> plans = result.plans();

        List<RouteGroup> routeGroups = new ArrayList<>();

        mPlans = new ArrayList<>();

        if (result.fastest_index() != -1) {
            routeGroups.add(new RouteGroup(getString(R.string.text_fastest_route), plans.get(result.fastest_index())));
            mPlans.add(plans.get(result.fastest_index()));
        }

        if (result.less_transfers_index() != -1) {
            routeGroups.add(new RouteGroup(getString(R.string.text_routes_with_minimum_transfers), plans.get(result
                    .less_transfers_index())));
            mPlans.add(plans.get(result.less_transfers_index()));
        }

        if (result.cheapest_index() != -1) {
            routeGroups.add(new RouteGroup(getString(R.string.text_cheapest_route), plans.get(result.cheapest_index())));
            mPlans.add(plans.get(result.cheapest_index()));
        }

        // Stores the list that the detail screen reads, in the same order as the groups, so a
        // click position matches it.
        RoutePlannedFragment.storeRoutePlanList(dataProvider, mPlans);

        // Clearing first makes a new result replace any earlier one instead of appending to it.
        routeVariantsPlanAdapter.clear();
        routeVariantsPlanAdapter.addAll(routeGroups);
    }


    @Override
    public void showResult(RoutePlan result) {
        noRoutesMessage.setVisibility(View.GONE);
        mPlans = new ArrayList<>();
        mPlans.add(result);
        RoutePlannedFragment.storeRoutePlanList(dataProvider, mPlans);

        presenter.showRoutePlan(this, routePlanning2);
        progressBar.hide();
    }

    @Override
    public void showEmpty() {
        progressBar.hide();
        noRoutesMessage.setVisibility(View.VISIBLE);
    }


    @Override
    public void showDeparturePointTitle(String departurePointTitle) {
        if (startView != null) {
            TextView fromTitle = (TextView) startView.findViewById(R.id.field_from);
            TextView fromName = (TextView) startView.findViewById(R.id.desc);

            fromTitle.setText(getString(R.string.from));
            fromName.setText(StringUtils.tr(departurePointTitle));
        }
    }

    @Override
    public void showDepartureTime(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        SimpleDateFormat dateFormat;
        if (DateFormat.is24HourFormat(this)) {
            dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        }

        TextView timeLabel = (TextView) startView.findViewById(R.id.time_label);
        timeLabel.setVisibility(View.VISIBLE);
        timeLabel.setText(getString(R.string.text_planning_result_time_template,
                DateFormatUtils.getFormattedDateString(this, year, month, day, hour, minute), dateFormat.format(calendar.getTime())));
    }

    @Override
    public void showArrivalTime(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        SimpleDateFormat dateFormat;
        if (DateFormat.is24HourFormat(this)) {
            dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        }

        TextView timeLabel = (TextView) destinationView.findViewById(R.id.time_label);
        timeLabel.setVisibility(View.VISIBLE);
        timeLabel.setText(getString(R.string.text_planning_result_time_template,
                DateFormatUtils.getFormattedDateString(this, year, month, day, hour, minute), dateFormat.format(calendar.getTime())));
    }

    @Override
    public void showTimeNow() {
        TextView timeLabel = (TextView) startView.findViewById(R.id.time_label);
        timeLabel.setVisibility(View.VISIBLE);
        timeLabel.setText(R.string.text_now);
    }

    @Override
    public void showDestinationTitle(String destinationTitle) {
        // The destination row uses the same child ids as the other rows; here the label gets the
        // "to" text, and the row's line and bottom_line views are hidden.
        TextView fromTitle = (TextView) destinationView.findViewById(R.id.field_from);
        TextView fromName = (TextView) destinationView.findViewById(R.id.desc);

        View line = destinationView.findViewById(R.id.line);
        line.setVisibility(View.GONE);

        View bottomLine = destinationView.findViewById(R.id.bottom_line);
        bottomLine.setVisibility(View.GONE);

        fromTitle.setText(getString(R.string.to));
        fromName.setText(StringUtils.tr(destinationTitle));

    }

    @Override
    public void showIntermediatePointTitle(String intermediateTitle) {
        // A null title means there is no via point, so the whole middle row is hidden instead of
        // being left blank.
        if (intermediateTitle != null) {
            TextView fromTitle = (TextView) middleView.findViewById(R.id.field_from);
            TextView fromName = (TextView) middleView.findViewById(R.id.desc);
            ImageView pointIcon = (ImageView) middleView.findViewById(R.id.point);

            pointIcon.setImageResource(R.drawable.pin_station);
            fromTitle.setText(getString(R.string.through));
            fromName.setText(StringUtils.tr(intermediateTitle));
        } else {
            middleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onRoutePlanClick(RoutePlan routePlan, int position) {
        presenter.showRoutePlans(this, routePlanning2, mPlans, position);
    }

    @Override
    public void onRoutePlanClick(RoutePlan routePlan) {
        presenter.showRoutePlans(this, routePlanning2, mPlans, 0);
    }

    private void setUpRouteGroupList() {
        routeGroupList.setLayoutManager(new LinearLayoutManager(this));
        // The search's handicapped-person flag is passed to the adapter, so routePlanning2 must
        // already be decoded.
        routeVariantsPlanAdapter = new RouteVariantsPlanAdapter(this, this, routePlanning2.handicappedPerson());
        routeGroupList.setAdapter(routeVariantsPlanAdapter);
    }
}

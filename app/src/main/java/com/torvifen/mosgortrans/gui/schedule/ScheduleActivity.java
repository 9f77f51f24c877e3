/*
 * Shows the timetable of one route at one station, split into day-of-week pages, and can hand that
 * station back to its caller to show on a map. Callers start it through startActivityForResult
 * with route and station JSON. onCreate parses both with the presenter's serializer, fills the
 * header and asks the presenter to load the schedule. The presenter calls back loadingStarted,
 * showResult or loadingFailed, and each of these moves to the UI thread before it touches views.
 */
package com.torvifen.mosgortrans.gui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.framework.model.RouteHelper;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.Date;

import javax.inject.Inject;

public class ScheduleActivity extends BaseActivity implements IScheduleView {

	private static final String ARG_STATION_JSON = "com.torvifen.mosgortrans.gui.schedule.ScheduleActivity.ARG_STATION_JSON";
	private static final String ARG_ROUTE_JSON = "com.torvifen.mosgortrans.gui.schedule.ScheduleActivity.ARG_ROUTE_JSON";
	/**
	 * KEY_SELECTED_STATION names the result extra that carries the chosen station's JSON back to
	 * the caller.
	 */
	public static final String KEY_SELECTED_STATION = "com.torvifen.mosgortrans.gui.schedule.ScheduleActivity.KEY_SELECTED_STATION";
	public static final String KEY_STATION_COORDS = "com.torvifen.mosgortrans.gui.schedule.ScheduleActivity.KEY_STATION_COORDS";

	@Inject
	private SchedulePresenter presenter;

	@Bind(R.id.schedulePager)
	ViewPager scheduleViewPager;
	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.station_name)
	TextView stationName;
	@Bind(R.id.route_title)
	TextView routeTitle;

	private Station station;
	private Route route;

	/**
	 * When fragment is non-null the request is started from it, so the result arrives in that
	 * fragment's onActivityResult instead of the activity's; activity is still needed to build the
	 * intent.
	 */
	public static void startActivityForResult(Activity activity, Fragment fragment, int requestCode, String routeJson, String stationJson) {
		Intent intent = new Intent(activity, ScheduleActivity.class);
		intent.putExtra(ARG_STATION_JSON, stationJson);
		intent.putExtra(ARG_ROUTE_JSON, routeJson);
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must have set presenter by this point; otherwise this throws before any view
		// is created.
		Preconditions.checkNotNull(presenter);

		setContentView(R.layout.activity_schedule);
		// Views must be bound here, before toolbar is passed to setSupportActionBar and before the
		// text fields are filled below.
		ButterKnife.bind(this);
		presenter.bindView(this);

		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}

		Intent intent = getIntent();
		String stationJson = intent.getStringExtra(ARG_STATION_JSON);
		String routeJson = intent.getStringExtra(ARG_ROUTE_JSON);

		ISerialization serialization = presenter.getSerialization();
		// Both extras are parsed without a null check, so the caller must supply them; route and
		// station are kept for the schedule request and the map click.
		route = serialization.toRoute(routeJson);
		station = serialization.toStation(stationJson);

		stationName.setText(StringUtils.tr(station.name()));
		// The toolbar title is blanked because the station and route appear in their own
		// TextViews.
		setTitle("");
		// The route title is set only when the translated route name is non-empty; otherwise the
		// layout's own text stays.
		if (!TextUtils.isEmpty(StringUtils.tr(route.name()))) {
			routeTitle.setText(getString(R.string.text_schedule_route_title_template, StringUtils.tr(route.name())));
		}

		routeTitle.setCompoundDrawablesWithIntrinsicBounds(RouteHelper.getWhiteRouteTransportIcon(route), 0, 0, 0);
		// The schedule is requested for the current moment, and the route's region, route id and
		// direction pick the data.
		presenter.searchStationById(station.region(), station.station_id(), route.region(), route.route_id(), route.dir_id(), new Date());
	}

	@Override
	protected String getAnalyticScreenName() {
		return "schedule";
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow acts like the back button, so no station result is set before
				// leaving.
				onBackPressed();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void loadingStarted() {
		runOnUiThread(() -> {
		});
	}

	@Override
	public void showResult(ScheduleHolder schedule) {
		runOnUiThread(() -> {
			// A new adapter is built for each result and replaces any earlier pages.
			DayOfWeekPagerAdapter pagerAdapter = new DayOfWeekPagerAdapter(getSupportFragmentManager(), schedule, this, false);
			scheduleViewPager.setAdapter(pagerAdapter);
			scheduleViewPager.setCurrentItem(pagerAdapter.getCurrentPage()); // setting current day of week
		});
	}

	@Override
	public void loadingFailed(String error) {
		runOnUiThread(() -> {
		});
	}

	@OnClick(R.id.view_on_map)
	@Override
	public void showOnMapClicked() {
		// The presenter stores the station's JSON under KEY_SELECTED_STATION, sets RESULT_OK and
		// finishes this activity.
		presenter.showOnMapClicked(this, KEY_SELECTED_STATION, station);
	}
}

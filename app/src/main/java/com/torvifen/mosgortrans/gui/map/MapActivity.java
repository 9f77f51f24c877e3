/*
 * Screen showing the map for one station. startActivity puts the title and the station, serialized
 * to JSON, into the intent. onCreate sets up the toolbar with an up arrow, applies the title and,
 * on a fresh start only, puts a MapFragment built from that JSON into fragment_container.
 */
package com.torvifen.mosgortrans.gui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.framework.BaseActivityWithLocation;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap;

public class MapActivity extends BaseActivityWithLocation {
	/**
	 * ARG_TITLE is the bare canonical class name; ARG_STATION adds a suffix so the two extra keys
	 * differ.
	 */
	public static final String ARG_TITLE = MapActivity.class.getCanonicalName();
	public static final String ARG_STATION = MapActivity.class.getCanonicalName()+".ARG_STATION";

	@Bind(R.id.toolbar) Toolbar toolbar;

	public static void startActivity(Activity fromActivity, String title, Station station, ISerialization s) {
		final Intent intent = new Intent(fromActivity, MapActivity.class);

		intent.putExtra(ARG_TITLE, title);
		// The caller's ISerialization turns the station into a JSON string, which onCreate hands
		// unchanged to MapFragment.
		intent.putExtra(ARG_STATION, s.toJson(station));

		fromActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		ButterKnife.bind(this);

		setSupportActionBar(toolbar);

		final ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}

		final Intent intent = getIntent();

		setTitle(intent.getStringExtra(ARG_TITLE));

		// After recreation the fragment manager restores the existing fragment, so adding one
		// again would duplicate it.
		if(savedInstanceState == null) {

			final String stationJson = intent.getStringExtra(ARG_STATION);

			FragmentWithMap mapFragment = null;

			if(stationJson != null) {
				mapFragment = MapFragment.newInstance(stationJson, false);
			}

			getSupportFragmentManager().beginTransaction().
					replace(R.id.fragment_container, mapFragment).
					commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow acts like back, returning to whichever activity started this one.
				onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected String getAnalyticScreenName() {
		return "map_activity";
	}
}

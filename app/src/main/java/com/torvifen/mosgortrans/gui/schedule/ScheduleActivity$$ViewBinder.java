/*
 * Copies views found by resource id in the source into the fields of a ScheduleActivity, and
 * attaches a debounced click listener to the map button that calls the target's showOnMapClicked.
 * bind must run after the activity's layout is set, because every lookup is required. unbind
 * clears the four view fields but leaves the click listener on the button.
 */
package com.torvifen.mosgortrans.gui.schedule;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class ScheduleActivity$$ViewBinder<T extends com.torvifen.mosgortrans.gui.schedule.ScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.schedulePager, "field 'scheduleViewPager'");
    target.scheduleViewPager = finder.castView(view, R.id.schedulePager, "field 'scheduleViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.station_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.station_name, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.route_title, "field 'routeTitle'");
    target.routeTitle = finder.castView(view, R.id.route_title, "field 'routeTitle'");
    view = finder.findRequiredView(source, R.id.view_on_map, "method 'showOnMapClicked'");
    // DebouncingOnClickListener drops quick repeat taps, so a fast double press calls
    // showOnMapClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showOnMapClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.scheduleViewPager = null;
    target.toolbar = null;
    target.stationName = null;
    target.routeTitle = null;
  }
}

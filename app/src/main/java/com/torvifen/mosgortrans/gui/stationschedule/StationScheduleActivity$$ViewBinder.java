/*
 * Connects StationScheduleActivity to its layout. bind looks up each view the activity needs by id
 * in the given source, casts it to the field's type and stores it on the target. It also wires
 * three listeners that call back into the activity. unbind clears the same ten fields, so the two
 * methods must stay in step whenever a bound field is added or removed.
 */
package com.torvifen.mosgortrans.gui.stationschedule;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class StationScheduleActivity$$ViewBinder<T extends StationScheduleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the field or method it serves and appears in the
   * failure report when a required view is absent from the layout. rootView and
   * scheduleLoadingErrorView are stored as plain View, so they need no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.station_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.station_name, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.textStation, "field 'txtStation'");
    target.txtStation = finder.castView(view, R.id.textStation, "field 'txtStation'");
    view = finder.findRequiredView(source, R.id.view_on_map, "field 'viewOnMap' and method 'viewRouteOnMap'");
    target.viewOnMap = finder.castView(view, R.id.view_on_map, "field 'viewOnMap'");
    // view_on_map is both a bound field and a touch target. The listener returns whatever
    // viewRouteOnMap returns, and that value decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.viewRouteOnMap(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.routes_list, "field 'routesList'");
    target.routesList = finder.castView(view, R.id.routes_list, "field 'routesList'");
    view = finder.findRequiredView(source, R.id.schedulePager, "field 'scheduleViewPager'");
    target.scheduleViewPager = finder.castView(view, R.id.schedulePager, "field 'scheduleViewPager'");
    view = finder.findRequiredView(source, R.id.dir_name, "field 'txtDirName'");
    target.txtDirName = finder.castView(view, R.id.dir_name, "field 'txtDirName'");
    view = finder.findRequiredView(source, R.id.station_schedule_loading_error, "field 'scheduleLoadingErrorView'");
    target.scheduleLoadingErrorView = view;
    view = finder.findRequiredView(source, R.id.change_direction, "method 'changeRouteDirection'");
    // Both click handlers use the debouncing listener so rapid repeated taps do not run the action
    // several times. doClick receives the tapped view, but the activity methods take no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRouteDirection();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reload_schedule, "method 'onReloadButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadButtonClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.progressBar = null;
    target.stationName = null;
    target.txtStation = null;
    target.viewOnMap = null;
    target.routesList = null;
    target.scheduleViewPager = null;
    target.txtDirName = null;
    target.scheduleLoadingErrorView = null;
  }
}

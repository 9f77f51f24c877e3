/*
 * Connects VehicleRouteFragment's two view fields to the inflated layout. bind looks each one up
 * by id and casts it, and unbind clears them so the fragment stops holding the views.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class VehicleRouteFragment$$ViewBinder<T extends VehicleRouteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the quoted field description, if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.stations_list, "field 'mStationsList'");
    target.mStationsList = finder.castView(view, R.id.stations_list, "field 'mStationsList'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  @Override public void unbind(T target) {
    target.mStationsList = null;
    target.mProgress = null;
  }
}

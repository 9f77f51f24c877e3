/*
 * Binds a StationDetailsFragment's list and progress fields to views found by id in the given
 * source, and clears both fields again on unbind.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class StationDetailsFragment$$ViewBinder<T extends StationDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the quoted field description, so the layout
    // needs both stations_list and progress.
    view = finder.findRequiredView(source, R.id.stations_list, "field 'mList'");
    target.mList = (WearableRecyclerView) finder.castView(view, R.id.stations_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  /**
   * Nulling the fields drops the references to views of a layout that is going away.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.mProgress = null;
  }
}

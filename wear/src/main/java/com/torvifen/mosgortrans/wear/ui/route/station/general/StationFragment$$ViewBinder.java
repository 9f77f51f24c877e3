/*
 * Finds the fragment's list and progress views in an inflated layout by id and casts them into its
 * fields. Unbind clears both references.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class StationFragment$$ViewBinder<T extends StationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing, so a layout without
    // stations_list or progress breaks at bind time.
    view = finder.findRequiredView(source, R.id.stations_list, "field 'mStationsList'");
    target.mStationsList = finder.castView(view, R.id.stations_list, "field 'mStationsList'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  /**
   * Clearing the fields leaves the fragment holding no views once its layout is gone.
   */
  @Override public void unbind(T target) {
    target.mStationsList = null;
    target.mProgress = null;
  }
}

/*
 * Connects the fields of the schedule-row holder to views in its inflated layout and releases them
 * again. bind looks up each id under source through the finder and casts the view to the field's
 * type. unbind sets every one of those fields back to null. The binders for the expanded header
 * and for ordinary rows extend this class and run its bind and unbind before handling their own
 * extra fields.
 */
package com.torvifen.mosgortrans.gui.route;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The type parameter T lets the two subclass binders reuse this class for holders derived from
 * StationDetailsViewHolder.
 */
public class StationAdapter$StationDetailsViewHolder$$ViewBinder<T extends StationAdapter.StationDetailsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // and castView does the same when the view has another class. A layout missing one of these
    // views therefore stops binding with an error instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.schedulePager, "field 'scheduleViewPager'");
    target.scheduleViewPager = (ViewPager) finder.castView(view, R.id.schedulePager, "field 'scheduleViewPager'");
    view = finder.findRequiredView(source, R.id.expandable_layout, "field 'expandableLayout'");
    target.expandableLayout = (ExpandableLayout) finder.castView(view, R.id.expandable_layout, "field 'expandableLayout'");
    view = finder.findRequiredView(source, R.id.expanding_progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.expanding_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.open_more_image, "field 'openMoreImage'");
    target.openMoreImage = (ImageView) finder.castView(view, R.id.open_more_image, "field 'openMoreImage'");
    view = finder.findRequiredView(source, R.id.info_row, "field 'infoRow'");
    // infoRow is declared as a plain View, so it is assigned without a cast.
    target.infoRow = view;
    view = finder.findRequiredView(source, R.id.in, "field 'inText'");
    target.inText = (TextView) finder.castView(view, R.id.in, "field 'inText'");
    view = finder.findRequiredView(source, R.id.station_start_time, "field 'startTime'");
    target.startTime = (TextView) finder.castView(view, R.id.station_start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.station_end_time, "field 'endTime'");
    target.endTime = (TextView) finder.castView(view, R.id.station_end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.point_name, "field 'stationName'");
    target.stationName = (TextView) finder.castView(view, R.id.point_name, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.route_line_icon, "field 'routeLine'");
    target.routeLine = (ImageView) finder.castView(view, R.id.route_line_icon, "field 'routeLine'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views, so the holder should not
   * touch its views after this call.
   */
  @Override
  public void unbind(T target) {
    target.scheduleViewPager = null;
    target.expandableLayout = null;
    target.progressBar = null;
    target.openMoreImage = null;
    target.infoRow = null;
    target.inText = null;
    target.startTime = null;
    target.endTime = null;
    target.stationName = null;
    target.routeLine = null;
  }
}

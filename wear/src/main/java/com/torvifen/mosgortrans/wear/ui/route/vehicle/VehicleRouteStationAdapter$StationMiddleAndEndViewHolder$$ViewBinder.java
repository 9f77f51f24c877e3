/*
 * Wires the five views of a station row into a StationMiddleAndEndViewHolder for ButterKnife. bind
 * looks each view up by its id in the source and casts it into the matching holder field, and
 * unbind clears the same fields.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class VehicleRouteStationAdapter$StationMiddleAndEndViewHolder$$ViewBinder<T extends VehicleRouteStationAdapter.StationMiddleAndEndViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every one of these ids must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.point_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.point_name, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.in, "field 'inText'");
    target.inText = finder.castView(view, R.id.in, "field 'inText'");
    view = finder.findRequiredView(source, R.id.station_start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.station_start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.station_end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.station_end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.route_line_icon, "field 'routeLine'");
    target.routeLine = finder.castView(view, R.id.route_line_icon, "field 'routeLine'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.stationName = null;
    target.inText = null;
    target.startTime = null;
    target.endTime = null;
    target.routeLine = null;
  }
}

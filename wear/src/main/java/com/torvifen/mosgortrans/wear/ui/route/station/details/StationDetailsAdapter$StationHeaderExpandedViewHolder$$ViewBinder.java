/*
 * Connects the expanded route header's eleven view fields to the children of an inflated item
 * view, and clears them on unbind. Unlike the collapsed header it also fills the estimate views
 * (inText, startTime, endTime), openMoreLayout and changeRouteDirectionBlock. It has no
 * endPointName and no changeRouteDirection field. bind finds each child by id and casts it to the
 * field's type, and unbind nulls the same eleven fields.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class StationDetailsAdapter$StationHeaderExpandedViewHolder$$ViewBinder<T extends StationDetailsAdapter.StationHeaderExpandedViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the item root view that the holder constructor passes in. Each lookup is required,
   * so a missing id or a mismatched view type throws an exception naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_type_image, "field 'routeTypeIcon'");
    target.routeTypeIcon = finder.castView(view, R.id.route_type_image, "field 'routeTypeIcon'");
    view = finder.findRequiredView(source, R.id.route_number, "field 'routeNumber'");
    target.routeNumber = finder.castView(view, R.id.route_number, "field 'routeNumber'");
    // R.id.in and the two station time ids are also used by the ordinary station row. That shared
    // set is what lets the adapter's setEstimates fill both layouts the same way.
    view = finder.findRequiredView(source, R.id.in, "field 'inText'");
    target.inText = finder.castView(view, R.id.in, "field 'inText'");
    view = finder.findRequiredView(source, R.id.station_start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.station_start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.station_end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.station_end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.start_point_name, "field 'startPointName'");
    target.startPointName = finder.castView(view, R.id.start_point_name, "field 'startPointName'");
    view = finder.findRequiredView(source, R.id.stationsCount, "field 'stationsCount'");
    target.stationsCount = finder.castView(view, R.id.stationsCount, "field 'stationsCount'");
    view = finder.findRequiredView(source, R.id.open_more_image, "field 'openMoreImage'");
    target.openMoreImage = finder.castView(view, R.id.open_more_image, "field 'openMoreImage'");
    view = finder.findRequiredView(source, R.id.open_more_layout, "field 'openMoreLayout'");
    target.openMoreLayout = finder.castView(view, R.id.open_more_layout, "field 'openMoreLayout'");
    view = finder.findRequiredView(source, R.id.route_line_icon, "field 'routeLine'");
    target.routeLine = finder.castView(view, R.id.route_line_icon, "field 'routeLine'");
    view = finder.findRequiredView(source, R.id.change_route_direction_block, "field 'changeRouteDirectionBlock'");
    target.changeRouteDirectionBlock = finder.castView(view, R.id.change_route_direction_block, "field 'changeRouteDirectionBlock'");
  }

  /**
   * Nulls the same eleven fields that bind set, so the holder holds no view references until it is
   * bound again.
   */
  @Override public void unbind(T target) {
    target.routeTypeIcon = null;
    target.routeNumber = null;
    target.inText = null;
    target.startTime = null;
    target.endTime = null;
    target.startPointName = null;
    target.stationsCount = null;
    target.openMoreImage = null;
    target.openMoreLayout = null;
    target.routeLine = null;
    target.changeRouteDirectionBlock = null;
  }
}

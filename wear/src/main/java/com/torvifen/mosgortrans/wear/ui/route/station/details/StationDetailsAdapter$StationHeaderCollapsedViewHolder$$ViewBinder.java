/*
 * Connects the collapsed route header's eight view fields to the children of an inflated item
 * view, and disconnects them again. bind looks each child up by resource id and casts it to the
 * type of the field it fills. unbind sets those same eight fields back to null, so the holder
 * stops referring to the layout's views.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class StationDetailsAdapter$StationHeaderCollapsedViewHolder$$ViewBinder<T extends StationDetailsAdapter.StationHeaderCollapsedViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name goes into the exception that findRequiredView or castView throws when
   * source lacks the id or holds a view of another type. A layout missing any one of these eight
   * ids therefore fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_type_image, "field 'routeTypeIcon'");
    target.routeTypeIcon = finder.castView(view, R.id.route_type_image, "field 'routeTypeIcon'");
    view = finder.findRequiredView(source, R.id.route_number, "field 'routeNumber'");
    target.routeNumber = finder.castView(view, R.id.route_number, "field 'routeNumber'");
    view = finder.findRequiredView(source, R.id.start_point_name, "field 'startPointName'");
    target.startPointName = finder.castView(view, R.id.start_point_name, "field 'startPointName'");
    view = finder.findRequiredView(source, R.id.stationsCount, "field 'stationsCount'");
    target.stationsCount = finder.castView(view, R.id.stationsCount, "field 'stationsCount'");
    view = finder.findRequiredView(source, R.id.end_point_name, "field 'endPointName'");
    target.endPointName = finder.castView(view, R.id.end_point_name, "field 'endPointName'");
    view = finder.findRequiredView(source, R.id.open_more_image, "field 'openMoreImage'");
    target.openMoreImage = finder.castView(view, R.id.open_more_image, "field 'openMoreImage'");
    view = finder.findRequiredView(source, R.id.route_line_icon, "field 'routeLine'");
    target.routeLine = finder.castView(view, R.id.route_line_icon, "field 'routeLine'");
    view = finder.findRequiredView(source, R.id.change_route_direction, "field 'changeRouteDirection'");
    target.changeRouteDirection = finder.castView(view, R.id.change_route_direction, "field 'changeRouteDirection'");
  }

  /**
   * Clears exactly the fields that bind assigned. Until bind runs again, any code that updates
   * these views through the holder would meet nulls.
   */
  @Override public void unbind(T target) {
    target.routeTypeIcon = null;
    target.routeNumber = null;
    target.startPointName = null;
    target.stationsCount = null;
    target.endPointName = null;
    target.openMoreImage = null;
    target.routeLine = null;
    target.changeRouteDirection = null;
  }
}

/*
 * Connects the eight view fields of the route header's collapsed form to its layout and clears
 * them again. bind finds each id under source and casts the view to the field's type. unbind nulls
 * the same eight fields. Unlike the schedule-row binders it has no parent binder, because the
 * collapsed header holds no schedule views.
 */
package com.torvifen.mosgortrans.gui.route;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

import ua.raldara.view.text.SFUITextView;

public class StationAdapter$StationHeaderCollapsedViewHolder$$ViewBinder<T extends StationAdapter.StationHeaderCollapsedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has an
    // unexpected class.
    view = finder.findRequiredView(source, R.id.route_type_image, "field 'routeTypeIcon'");
    target.routeTypeIcon = (ImageView) finder.castView(view, R.id.route_type_image, "field 'routeTypeIcon'");
    view = finder.findRequiredView(source, R.id.route_number, "field 'routeNumber'");
    target.routeNumber = (SFUITextView) finder.castView(view, R.id.route_number, "field 'routeNumber'");
    view = finder.findRequiredView(source, R.id.start_point_name, "field 'startPointName'");
    target.startPointName = (TextView) finder.castView(view, R.id.start_point_name, "field 'startPointName'");
    view = finder.findRequiredView(source, R.id.stationsCount, "field 'stationsCount'");
    target.stationsCount = (SFUITextView) finder.castView(view, R.id.stationsCount, "field 'stationsCount'");
    view = finder.findRequiredView(source, R.id.end_point_name, "field 'endPointName'");
    target.endPointName = (TextView) finder.castView(view, R.id.end_point_name, "field 'endPointName'");
    // open_more_image and route_line_icon use the same ids as in the schedule-row layout, but here
    // they fill this holder's own fields.
    view = finder.findRequiredView(source, R.id.open_more_image, "field 'openMoreImage'");
    target.openMoreImage = (ImageView) finder.castView(view, R.id.open_more_image, "field 'openMoreImage'");
    view = finder.findRequiredView(source, R.id.route_line_icon, "field 'routeLine'");
    target.routeLine = (ImageView) finder.castView(view, R.id.route_line_icon, "field 'routeLine'");
    view = finder.findRequiredView(source, R.id.change_route_direction, "field 'changeRouteDirection'");
    target.changeRouteDirection = (ImageView) finder.castView(view, R.id.change_route_direction, "field 'changeRouteDirection'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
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

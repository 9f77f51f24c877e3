/*
 * Binds the expanded route header holder, which is a schedule row with header parts added. bind
 * first runs the schedule-row binder so the ten shared fields are filled from the same layout, and
 * then it looks up seven header views. unbind clears the fields in the same two steps. The
 * expanded header layout must therefore contain every id from both sets.
 */
package com.torvifen.mosgortrans.gui.route;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

import ua.raldara.view.text.SFUITextView;

public class StationAdapter$StationHeaderExpandedViewHolder$$ViewBinder<T extends StationAdapter.StationHeaderExpandedViewHolder> extends StationAdapter$StationDetailsViewHolder$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Running the parent first means a missing shared view fails before any header field is
    // assigned.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.route_type_image, "field 'routeTypeIcon'");
    target.routeTypeIcon = (ImageView) finder.castView(view, R.id.route_type_image, "field 'routeTypeIcon'");
    view = finder.findRequiredView(source, R.id.route_number, "field 'routeNumber'");
    target.routeNumber = (SFUITextView) finder.castView(view, R.id.route_number, "field 'routeNumber'");
    view = finder.findRequiredView(source, R.id.stationsCount, "field 'stationsCount'");
    target.stationsCount = (SFUITextView) finder.castView(view, R.id.stationsCount, "field 'stationsCount'");
    view = finder.findRequiredView(source, R.id.change_route_direction_block, "field 'changeRouteDirectionBlock'");
    target.changeRouteDirectionBlock = (RelativeLayout) finder.castView(view, R.id.change_route_direction_block, "field 'changeRouteDirectionBlock'");
    view = finder.findRequiredView(source, R.id.open_more_image_header, "field 'openMoreImageHeader'");
    target.openMoreImageHeader = (ImageView) finder.castView(view, R.id.open_more_image_header, "field 'openMoreImageHeader'");
    view = finder.findRequiredView(source, R.id.station_schedule_loading_error, "field 'scheduleLoadingErrorView'");
    // The loading-error container stays a plain View, because the adapter only toggles its
    // visibility.
    target.scheduleLoadingErrorView = view;
    view = finder.findRequiredView(source, R.id.btn_reload_schedule, "field 'btnReloadSchedule'");
    target.btnReloadSchedule = (Button) finder.castView(view, R.id.btn_reload_schedule, "field 'btnReloadSchedule'");
  }

  @Override
  public void unbind(T target) {
    // Parent fields are cleared before the header's own fields, matching the order used in bind.
    super.unbind(target);
    target.routeTypeIcon = null;
    target.routeNumber = null;
    target.stationsCount = null;
    target.changeRouteDirectionBlock = null;
    target.openMoreImageHeader = null;
    target.scheduleLoadingErrorView = null;
    target.btnReloadSchedule = null;
  }
}

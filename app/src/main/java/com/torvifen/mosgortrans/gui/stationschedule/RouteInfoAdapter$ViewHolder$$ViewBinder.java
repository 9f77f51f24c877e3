/*
 * Connects RouteInfoAdapter.ViewHolder fields to the views of an inflated row. For each id, bind
 * calls findRequiredView, which fails with the quoted field description if the view is missing,
 * then casts the view to the field's type. unbind sets the same five fields back to null so the
 * holder no longer references the views. The ids and fields here must match the @Bind annotations
 * on the holder.
 */
package com.torvifen.mosgortrans.gui.stationschedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class RouteInfoAdapter$ViewHolder$$ViewBinder<T extends RouteInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transport_icon, "field 'transportIcon'");
    target.transportIcon = finder.castView(view, R.id.transport_icon, "field 'transportIcon'");
    view = finder.findRequiredView(source, R.id.route_name, "field 'routeName'");
    target.routeName = finder.castView(view, R.id.route_name, "field 'routeName'");
    view = finder.findRequiredView(source, R.id.time1, "field 'time1'");
    target.time1 = finder.castView(view, R.id.time1, "field 'time1'");
    view = finder.findRequiredView(source, R.id.time2, "field 'time2'");
    target.time2 = finder.castView(view, R.id.time2, "field 'time2'");
    view = finder.findRequiredView(source, R.id.estimateBlock, "field 'estimateBlock'");
    target.estimateBlock = finder.castView(view, R.id.estimateBlock, "field 'estimateBlock'");
  }

  @Override public void unbind(final T target) {
    target.transportIcon = null;
    target.routeName = null;
    target.time1 = null;
    target.time2 = null;
    target.estimateBlock = null;
  }
}

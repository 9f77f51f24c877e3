/*
 * Binds the views of a check-point row onto a CheckPointRouteHolder, after the parent binder has
 * filled pointType and lastItemWraper. bind finds each view by id and casts it to the field's
 * type. unbind first clears the parent fields and then these three.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class CheckPointRouteHolder$$ViewBinder<T extends CheckPointRouteHolder> extends ParentRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is required, so the row layout must contain route_point_legend, route_point_name
    // and transport_name, or findRequiredView fails and names the quoted field.
    view = finder.findRequiredView(source, R.id.route_point_legend, "field 'pointLegend'");
    target.pointLegend = finder.castView(view, R.id.route_point_legend, "field 'pointLegend'");
    view = finder.findRequiredView(source, R.id.route_point_name, "field 'pointName'");
    target.pointName = finder.castView(view, R.id.route_point_name, "field 'pointName'");
    view = finder.findRequiredView(source, R.id.transport_name, "field 'transportName'");
    target.transportName = finder.castView(view, R.id.transport_name, "field 'transportName'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pointLegend = null;
    target.pointName = null;
    target.transportName = null;
  }
}

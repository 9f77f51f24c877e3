/*
 * Fills a check-point row's three text views after the parent binder fills the shared row views,
 * and nulls them again on unbind after the parent's fields.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class CheckPointRouteHolder$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanned.holder.CheckPointRouteHolder> extends com.torvifen.mosgortrans.gui.routeplanned.holder.ParentRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from the row, and
    // castView fails when the found view is not a TextView, so layout errors surface here rather
    // than as later null fields.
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

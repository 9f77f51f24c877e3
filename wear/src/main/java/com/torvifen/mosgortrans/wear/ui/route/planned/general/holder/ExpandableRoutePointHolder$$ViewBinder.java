/*
 * Extends the parent-row binding for ExpandableRoutePointHolder with two text views. bind runs the
 * parent binder first and then finds and casts points_description and estimate_time. unbind clears
 * these two after the parent fields.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class ExpandableRoutePointHolder$$ViewBinder<T extends ExpandableRoutePointHolder> extends ParentRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both ids are required in the row layout, and a missing one makes findRequiredView fail and
    // name the quoted field.
    view = finder.findRequiredView(source, R.id.points_description, "field 'pointsDescription'");
    target.pointsDescription = finder.castView(view, R.id.points_description, "field 'pointsDescription'");
    view = finder.findRequiredView(source, R.id.estimate_time, "field 'estimateTime'");
    target.estimateTime = finder.castView(view, R.id.estimate_time, "field 'estimateTime'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pointsDescription = null;
    target.estimateTime = null;
  }
}

/*
 * Binds the description, estimate-time and arrow views of an expandable point row after the parent
 * binder's shared views, and nulls them on unbind after the parent's fields.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class ExpandableRoutePointHolder$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanned.holder.ExpandableRoutePointHolder> extends com.torvifen.mosgortrans.gui.routeplanned.holder.ParentRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.points_description, "field 'pointsDescription'");
    target.pointsDescription = finder.castView(view, R.id.points_description, "field 'pointsDescription'");
    view = finder.findRequiredView(source, R.id.estimate_time, "field 'estimateTime'");
    target.estimateTime = finder.castView(view, R.id.estimate_time, "field 'estimateTime'");
    // expandArrow must be an ImageView, since the holder swaps its drawable each time the row is
    // expanded or collapsed; a missing or differently typed view here fails binding at once.
    view = finder.findRequiredView(source, R.id.expanded_status_view, "field 'expandArrow'");
    target.expandArrow = finder.castView(view, R.id.expanded_status_view, "field 'expandArrow'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pointsDescription = null;
    target.estimateTime = null;
    target.expandArrow = null;
  }
}

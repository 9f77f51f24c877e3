/*
 * Binds a child row's name text and colour marker after the child-row binder fills the two shared
 * views, and nulls them on unbind.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class ExpandedRoutePointHolder$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanned.holder.ExpandedRoutePointHolder> extends com.torvifen.mosgortrans.gui.routeplanned.holder.ChildRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // point_name is also bound by the start-row binder; each lookup searches only its own source
    // view, so the two do not clash.
    view = finder.findRequiredView(source, R.id.point_name, "field 'pointName'");
    target.pointName = finder.castView(view, R.id.point_name, "field 'pointName'");
    view = finder.findRequiredView(source, R.id.color_marker, "field 'colorMarker'");
    target.colorMarker = finder.castView(view, R.id.color_marker, "field 'colorMarker'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pointName = null;
    target.colorMarker = null;
  }
}

/*
 * Binds point_name and color_marker of an expanded child row onto ExpandedRoutePointHolder, after
 * the child binder has filled pointType and lastItemWraper. unbind clears the inherited fields
 * first and then these two.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class ExpandedRoutePointHolder$$ViewBinder<T extends ExpandedRoutePointHolder> extends ChildRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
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

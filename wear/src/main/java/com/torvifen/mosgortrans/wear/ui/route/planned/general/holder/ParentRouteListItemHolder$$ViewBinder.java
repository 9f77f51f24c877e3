/*
 * Fills the two fields that the parent-row holders share. point_type_image is stored as a plain
 * View, and line_three is cast to LinearLayout. Each subclass binder calls this bind and this
 * unbind before handling its own fields.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class ParentRouteListItemHolder$$ViewBinder<T extends ParentRouteListItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.point_type_image, "field 'pointType'");
    // pointType is declared as View, so no cast is needed and any widget type is accepted under
    // this id.
    target.pointType = view;
    view = finder.findRequiredView(source, R.id.line_three, "field 'lastItemWraper'");
    target.lastItemWraper = finder.castView(view, R.id.line_three, "field 'lastItemWraper'");
  }

  @Override public void unbind(T target) {
    target.pointType = null;
    target.lastItemWraper = null;
  }
}

/*
 * Base binder for every parent row, filling the point-type view and line_three layout, which each
 * row subclass binder fills first through super.bind.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class ParentRouteListItemHolder$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanned.holder.ParentRouteListItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.point_type_image, "field 'pointType'");
    // No castView call is made because the field is typed as plain View, so any widget type found
    // under this id is accepted.
    target.pointType = view;
    view = finder.findRequiredView(source, R.id.line_three, "field 'lastItemWraper'");
    target.lastItemWraper = finder.castView(view, R.id.line_three, "field 'lastItemWraper'");
  }

  @Override public void unbind(T target) {

    target.pointType = null;
    target.lastItemWraper = null;
  }
}

/*
 * Fills a child row's point-type image and line_three layout from the row view and nulls both on
 * unbind; the expanded-point binder extends it, so every layout bound through that binder must
 * contain these two ids.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class ChildRouteListItemHolder$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanned.holder.ChildRouteListItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.point_type_image, "field 'pointType'");
    target.pointType = finder.castView(view, R.id.point_type_image, "field 'pointType'");
    view = finder.findRequiredView(source, R.id.line_three, "field 'lastItemWraper'");
    target.lastItemWraper = finder.castView(view, R.id.line_three, "field 'lastItemWraper'");
  }

  @Override public void unbind(T target) {

    target.pointType = null;
    target.lastItemWraper = null;
  }
}

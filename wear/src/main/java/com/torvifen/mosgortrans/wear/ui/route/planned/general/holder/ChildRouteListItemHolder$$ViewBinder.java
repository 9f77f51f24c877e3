/*
 * Binds point_type_image and line_three of a child row onto a ChildRouteListItemHolder, casting
 * them to ImageView and LinearLayout; unbind sets both back to null. The expanded-row binder
 * extends this one and calls it first.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class ChildRouteListItemHolder$$ViewBinder<T extends ChildRouteListItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The cast must match the field type, so point_type_image has to be an ImageView in a
    // child-row layout.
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

/*
 * Binds a walking row onto WalkRoutePointHolder: distance, time and description text views, the
 * dotted point marker and the walk icon. The parent binder fills the shared fields first. unbind
 * clears the parent fields first and then these five.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class WalkRoutePointHolder$$ViewBinder<T extends WalkRoutePointHolder> extends ParentRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.walk_distance, "field 'walkDistance'");
    target.walkDistance = finder.castView(view, R.id.walk_distance, "field 'walkDistance'");
    view = finder.findRequiredView(source, R.id.walk_time, "field 'walkTime'");
    target.walkTime = finder.castView(view, R.id.walk_time, "field 'walkTime'");
    view = finder.findRequiredView(source, R.id.walk_description, "field 'walkDescriptionText'");
    target.walkDescriptionText = finder.castView(view, R.id.walk_description, "field 'walkDescriptionText'");
    view = finder.findRequiredView(source, R.id.point_type_image_dotted, "field 'pointTypeImageDotted'");
    // pointTypeImageDotted is a plain View field, so it is assigned without a cast, in the same
    // way as the parent's pointType.
    target.pointTypeImageDotted = view;
    view = finder.findRequiredView(source, R.id.walk_icon, "field 'walkIcon'");
    // walk_icon must be an ImageView in the layout, because castView casts it to the field's type.
    target.walkIcon = finder.castView(view, R.id.walk_icon, "field 'walkIcon'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.walkDistance = null;
    target.walkTime = null;
    target.walkDescriptionText = null;
    target.pointTypeImageDotted = null;
    target.walkIcon = null;
  }
}

/*
 * Binds a walk row's distance, time, description, hyphen, dotted point image and walk icon after
 * the parent binder's shared point-type and line_three views; unbind nulls the six after the
 * parent's two.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class WalkRoutePointHolder$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanned.holder.WalkRoutePointHolder> extends com.torvifen.mosgortrans.gui.routeplanned.holder.ParentRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.walk_distance, "field 'walkDistance'");
    target.walkDistance = finder.castView(view, R.id.walk_distance, "field 'walkDistance'");
    view = finder.findRequiredView(source, R.id.walk_time, "field 'walkTime'");
    target.walkTime = finder.castView(view, R.id.walk_time, "field 'walkTime'");
    view = finder.findRequiredView(source, R.id.walk_description, "field 'walkDescriptionText'");
    target.walkDescriptionText = finder.castView(view, R.id.walk_description, "field 'walkDescriptionText'");
    view = finder.findRequiredView(source, R.id.hyphen, "field 'hyphen'");
    target.hyphen = finder.castView(view, R.id.hyphen, "field 'hyphen'");
    // Like the parent's pointType, this field is a plain View, so the found view is stored without
    // castView and any widget type is accepted.
    view = finder.findRequiredView(source, R.id.point_type_image_dotted, "field 'pointTypeImageDotted'");
    target.pointTypeImageDotted = view;
    // Every one of these lookups is required, so a walk layout lacking any of the six ids, or the
    // parent's two, fails in bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.walk_icon, "field 'walkIcon'");
    target.walkIcon = finder.castView(view, R.id.walk_icon, "field 'walkIcon'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.walkDistance = null;
    target.walkTime = null;
    target.walkDescriptionText = null;
    target.hyphen = null;
    target.pointTypeImageDotted = null;
    target.walkIcon = null;
  }
}

/*
 * Looks up each view a NavigatorPageFragment needs in its inflated layout, stores it in the
 * fragment's field of the same name, and clears those fields again on unbind. bind must run after
 * the layout exists, because findRequiredView throws when an id is missing, naming the field from
 * the description string. unbind drops the references so the fragment holds no views from a
 * destroyed hierarchy.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

import me.grantland.widget.AutofitTextView;

public class NavigatorPageFragment$$ViewBinder<T extends NavigatorPageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view. Each lookup is followed by a typed cast, so a layout element
   * of the wrong widget type fails here and not later when the fragment uses it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transport_name, "field 'transport_name'");
    target.transport_name = finder.<AutofitTextView>castView(view, R.id.transport_name, "field 'transport_name'");
    view = finder.findRequiredView(source, R.id.point_type_image, "field 'point_type_image'");
    target.point_type_image = finder.<ImageView>castView(view, R.id.point_type_image, "field 'point_type_image'");
    view = finder.findRequiredView(source, R.id.route_point_name, "field 'route_point_name'");
    target.route_point_name = finder.<AutofitTextView>castView(view, R.id.route_point_name, "field 'route_point_name'");
    view = finder.findRequiredView(source, R.id.route_point_name_walk, "field 'route_point_name_walk'");
    target.route_point_name_walk = finder.<AutofitTextView>castView(view, R.id.route_point_name_walk, "field 'route_point_name_walk'");
    view = finder.findRequiredView(source, R.id.route_point_legend, "field 'route_point_legend'");
    target.route_point_legend = finder.<TextView>castView(view, R.id.route_point_legend, "field 'route_point_legend'");
    view = finder.findRequiredView(source, R.id.route_point_legend_walk, "field 'route_point_legend_walk'");
    target.route_point_legend_walk = finder.<TextView>castView(view, R.id.route_point_legend_walk, "field 'route_point_legend_walk'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.<LinearLayout>castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.transport_name_next, "field 'transport_name_next'");
    target.transport_name_next = finder.<AutofitTextView>castView(view, R.id.transport_name_next, "field 'transport_name_next'");
    view = finder.findRequiredView(source, R.id.point_type_image_next, "field 'point_type_image_next'");
    target.point_type_image_next = finder.<ImageView>castView(view, R.id.point_type_image_next, "field 'point_type_image_next'");
    view = finder.findRequiredView(source, R.id.route_point_name_next, "field 'route_point_name_next'");
    target.route_point_name_next = finder.<AutofitTextView>castView(view, R.id.route_point_name_next, "field 'route_point_name_next'");
    // current_point is kept as a plain View with no cast, so any widget type under that id is
    // accepted.
    view = finder.findRequiredView(source, R.id.current_point, "field 'current_point'");
    target.current_point = view;
  }

  /**
   * Nulls all eleven fields that bind assigned; any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.transport_name = null;
    target.point_type_image = null;
    target.route_point_name = null;
    target.route_point_name_walk = null;
    target.route_point_legend = null;
    target.route_point_legend_walk = null;
    target.next = null;
    target.transport_name_next = null;
    target.point_type_image_next = null;
    target.route_point_name_next = null;
    target.current_point = null;
  }
}

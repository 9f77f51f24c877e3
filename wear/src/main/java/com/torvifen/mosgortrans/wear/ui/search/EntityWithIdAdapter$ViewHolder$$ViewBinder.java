/*
 * Fills the ViewHolder's widget fields from an inflated item view and clears them again. bind
 * looks up each id under the given source with findRequiredView, then casts the view to the
 * field's type. The quoted field description identifies the field in the error raised when a
 * lookup or cast fails.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.torvifen.mosgortrans.wear.R;

public class EntityWithIdAdapter$ViewHolder$$ViewBinder<T extends EntityWithIdAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.transport, "field 'transportLayout'");
    target.transportLayout = finder.castView(view, R.id.transport, "field 'transportLayout'");
  }

  /**
   * Nulls the same five fields that bind sets, so the holder drops its references to the item
   * views; after this the holder's widgets must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.checkBox = null;
    target.icon = null;
    target.title = null;
    target.distance = null;
    target.transportLayout = null;
  }
}

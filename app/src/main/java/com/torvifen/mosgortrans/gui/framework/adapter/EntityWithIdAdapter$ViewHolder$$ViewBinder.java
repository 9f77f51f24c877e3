/*
 * Looks up each of the five row views in the source by resource id, casts it to the type of the
 * matching holder field and assigns it there. Each lookup carries a description of the field,
 * which the finder uses to name the field when the id is not found. unbind nulls the same five
 * fields.
 */
package com.torvifen.mosgortrans.gui.framework.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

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
   * Clears every field that bind assigned, so the holder keeps no references to the row's views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.checkBox = null;
    target.icon = null;
    target.title = null;
    target.distance = null;
    target.transportLayout = null;
  }
}

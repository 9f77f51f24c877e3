/*
 * Connects MapLayerAdapter.ViewHolder fields to views in its row layout by id.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class MapLayerAdapter$ViewHolder$$ViewBinder<T extends MapLayerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view and cast to its declared type; ButterKnife's finder
   * throws if an id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.checked, "field 'checked'");
    target.checked = (SwitchCompat) finder.castView(view, R.id.checked, "field 'checked'");
  }

  /**
   * Clears all three fields so the holder no longer references its views.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.checked = null;
  }
}

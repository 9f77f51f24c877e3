/*
 * Butter Knife binder for the search list's row holder: bind finds the entity name text and the
 * map view by id and casts them into the holder's fields, and unbind sets both back to null.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

// Generated code from Butter Knife. Do not modify!
public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.entity_name, "field 'name'");
    target.name = finder.castView(view, R.id.entity_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.mMapView = null;
  }
}

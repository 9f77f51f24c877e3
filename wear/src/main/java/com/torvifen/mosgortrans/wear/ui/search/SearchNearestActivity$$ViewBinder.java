/*
 * Butter Knife binder for SearchNearestActivity: bind finds the search button by id and casts it
 * into the activity's field, failing if it is absent, and unbind sets that field back to null.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

// Generated code from Butter Knife. Do not modify!
public class SearchNearestActivity$$ViewBinder<T extends SearchNearestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
  }

  @Override public void unbind(T target) {
    target.searchBtn = null;
  }
}

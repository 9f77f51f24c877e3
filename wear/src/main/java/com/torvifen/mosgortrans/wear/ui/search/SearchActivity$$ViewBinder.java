/*
 * Butter Knife binder for SearchActivity: bind finds the search button, search container and
 * progress views by id in the source and casts each into the matching activity field, failing with
 * the quoted field name if a view is absent.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

// Generated code from Butter Knife. Do not modify!
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'");
    target.mSearchContainer = finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  /**
   * Clears the same three fields so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.searchBtn = null;
    target.mSearchContainer = null;
    target.mProgress = null;
  }
}

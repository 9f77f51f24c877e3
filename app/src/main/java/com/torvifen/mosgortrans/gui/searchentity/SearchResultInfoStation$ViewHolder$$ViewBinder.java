/*
 * Connects a SearchResultInfoStation.ViewHolder to its icon and title views with ButterKnife: bind
 * finds each required view by id and casts it to the field's type, and unbind sets both fields to
 * null.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class SearchResultInfoStation$ViewHolder$$ViewBinder<T extends SearchResultInfoStation.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.icon = null;
    target.title = null;
  }
}

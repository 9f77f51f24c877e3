/*
 * ButterKnife view binder for MainActivity. bind looks up the four menu layouts by id and stores
 * them in the activity's fields, and unbind clears them again.
 */
package com.torvifen.mosgortrans.wear.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class MainActivity$$ViewBinder<T extends com.torvifen.mosgortrans.wear.ui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error. castView then casts the view to LinearLayout.
    view = (View) finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = (LinearLayout) finder.castView(view, R.id.favorite, "field 'favorite'");
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (LinearLayout) finder.castView(view, R.id.search, "field 'search'");
    // The search_nearest id is bound to the field named nearest.
    view = (View) finder.findRequiredView(source, R.id.search_nearest, "field 'nearest'");
    target.nearest = (LinearLayout) finder.castView(view, R.id.search_nearest, "field 'nearest'");
    view = (View) finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = (LinearLayout) finder.castView(view, R.id.share, "field 'share'");
  }

  /**
   * Nulling the fields drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.favorite = null;
    target.search = null;
    target.nearest = null;
    target.share = null;
  }
}

/*
 * Looks up the view with id search in the source through the ButterKnife finder, casts it and
 * stores it in the activity's searchView field; unbind sets that field back to null.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.views.ClearableEditText;

public class SearchEntityActivity$$ViewBinder<T extends com.torvifen.mosgortrans.gui.searchentity.SearchEntityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
  }

  @Override public void unbind(T target) {
    target.searchView = null;
  }
}

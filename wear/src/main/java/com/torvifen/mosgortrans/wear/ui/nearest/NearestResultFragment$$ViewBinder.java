/*
 * Finds the fragment's three views by resource ID in the given source and assigns them to its
 * fields; unbind clears the same fields. findRequiredView fails if an ID is missing from the
 * inflated layout, and the quoted string names the field in that error.
 */
package com.torvifen.mosgortrans.wear.ui.nearest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class NearestResultFragment$$ViewBinder<T extends com.torvifen.mosgortrans.wear.ui.nearest.NearestResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_search_results, "field 'rvSearchResults'");
    target.rvSearchResults = finder.castView(view, R.id.rv_search_results, "field 'rvSearchResults'");
    view = finder.findRequiredView(source, R.id.no_result, "field 'noResultText'");
    target.noResultText = finder.castView(view, R.id.no_result, "field 'noResultText'");
    view = finder.findRequiredView(source, R.id.text_no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.text_no_internet, "field 'noInternet'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views once it is unbound.
    target.rvSearchResults = null;
    target.noResultText = null;
    target.noInternet = null;
  }
}

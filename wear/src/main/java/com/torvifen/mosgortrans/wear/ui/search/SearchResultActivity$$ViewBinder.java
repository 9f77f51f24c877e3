/*
 * Looks up the four views the search results screen uses and stores them in the activity's fields,
 * then clears those fields on unbind. bind has to run before the activity reads any of these
 * fields.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView fails and names the quoted field in
    // its message, so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.rv_search_results, "field 'rvSearchResults'");
    target.rvSearchResults = finder.castView(view, R.id.rv_search_results, "field 'rvSearchResults'");
    view = finder.findRequiredView(source, R.id.no_result, "field 'noResultText'");
    target.noResultText = finder.castView(view, R.id.no_result, "field 'noResultText'");
    view = finder.findRequiredView(source, R.id.text_no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.text_no_internet, "field 'noInternet'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views.
    target.rvSearchResults = null;
    target.noResultText = null;
    target.noInternet = null;
    target.mProgress = null;
  }
}

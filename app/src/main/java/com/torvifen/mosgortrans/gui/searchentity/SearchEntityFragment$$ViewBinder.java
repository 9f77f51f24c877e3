/*
 * Binds a SearchEntityFragment's view fields to the views of its inflated layout, and wires the
 * nearby-search item's click to the fragment. ButterKnife calls bind after inflation and unbind
 * when the view goes away. Each lookup is required, so binding fails at once if the layout lacks
 * one of these ids.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class SearchEntityFragment$$ViewBinder<T extends com.torvifen.mosgortrans.gui.searchentity.SearchEntityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view under source by id, then casts it to the field's declared type. The quoted
   * description names the field or method in the error Finder raises when the view is missing or
   * of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.error_search_message, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.error_search_message, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.houses_list_scroll, "field 'housesListScrollView'");
    target.housesListScrollView = finder.castView(view, R.id.houses_list_scroll, "field 'housesListScrollView'");
    view = finder.findRequiredView(source, R.id.houses_list_divider, "field 'housesListDivider'");
    // The divider field is a plain View, so no cast step is needed.
    target.housesListDivider = view;
    view = finder.findRequiredView(source, R.id.houses_list, "field 'housesList'");
    target.housesList = finder.castView(view, R.id.houses_list, "field 'housesList'");
    view = finder.findRequiredView(source, R.id.results_list, "field 'resultsList'");
    target.resultsList = finder.castView(view, R.id.results_list, "field 'resultsList'");
    view = finder.findRequiredView(source, R.id.item_search_nearby, "method 'searchNearby'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so searchNearby
    // is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.searchNearby();
      }
    });
  }

  /**
   * Clears every bound field so the fragment holds no views after its view is destroyed. The click
   * listener needs no clearing because it lives on the view, not on the target.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.errorMessage = null;
    target.housesListScrollView = null;
    target.housesListDivider = null;
    target.housesList = null;
    target.resultsList = null;
  }
}

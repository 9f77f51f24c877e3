/*
 * Connects the options fragment to its layout. bind finds seven views by resource id in the given
 * source and casts each one into the matching package-visible field of the target. unbind clears
 * the same seven fields. bind has to run after the layout is inflated, because every lookup is
 * required rather than optional.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class PlannedRouteOptionsFragment$$ViewBinder<T extends com.torvifen.mosgortrans.wear.ui.route.planned.options.PlannedRouteOptionsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides how source is searched, so the same code works whether source is a View or an
   * Activity. The quoted field name passed with each id labels that lookup in any error about a
   * missing view or a view of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_planned_route_options, "field 'mListOptions'");
    target.mListOptions = finder.castView(view, R.id.list_planned_route_options, "field 'mListOptions'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress_container, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.btn_stop_search, "field 'mBtnStopSearch'");
    target.mBtnStopSearch = finder.castView(view, R.id.btn_stop_search, "field 'mBtnStopSearch'");
    view = finder.findRequiredView(source, R.id.simplified_options_container, "field 'mSimplifiedContainer'");
    target.mSimplifiedContainer = finder.castView(view, R.id.simplified_options_container, "field 'mSimplifiedContainer'");
    view = finder.findRequiredView(source, R.id.text_option_fastest, "field 'mTextOptionFastest'");
    target.mTextOptionFastest = finder.castView(view, R.id.text_option_fastest, "field 'mTextOptionFastest'");
    view = finder.findRequiredView(source, R.id.text_option_min_transfer, "field 'mTextOptionMinTransfer'");
    target.mTextOptionMinTransfer = finder.castView(view, R.id.text_option_min_transfer, "field 'mTextOptionMinTransfer'");
    view = finder.findRequiredView(source, R.id.text_option_cheapest, "field 'mTextOptionCheapest'");
    target.mTextOptionCheapest = finder.castView(view, R.id.text_option_cheapest, "field 'mTextOptionCheapest'");
  }

  /**
   * Sets every bound field to null, so the target keeps no references to views from the old
   * layout.
   */
  @Override public void unbind(T target) {
    target.mListOptions = null;
    target.mProgress = null;
    target.mBtnStopSearch = null;
    target.mSimplifiedContainer = null;
    target.mTextOptionFastest = null;
    target.mTextOptionMinTransfer = null;
    target.mTextOptionCheapest = null;
  }
}

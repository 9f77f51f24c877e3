/*
 * Wires each view field of a search-point screen to its layout view by id and releases those
 * fields again. bind looks up each required view in the source through ButterKnife's finder and
 * casts it to the field's type. The description string names the field so the finder can report
 * which view is missing. unbind nulls the same seven fields, so the target no longer holds views
 * after teardown.
 */
package com.torvifen.mosgortrans.gui.searchpoint;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class SearchPointActivity$$ViewBinder<T extends com.torvifen.mosgortrans.gui.searchpoint.SearchPointActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused to hold each looked-up view before it is cast and stored.
        View view;
        view = finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.error_search_message, "field 'errorMessage'");
        target.errorMessage = finder.castView(view, R.id.error_search_message, "field 'errorMessage'");
        view = finder.findRequiredView(source, R.id.houses_list_scroll, "field 'housesListScrollView'");
        target.housesListScrollView = finder.castView(view, R.id.houses_list_scroll, "field 'housesListScrollView'");
        view = finder.findRequiredView(source, R.id.houses_list_divider, "field 'housesListDivider'");
        // The divider field is a plain View, so the found view is stored without a cast.
        target.housesListDivider = view;
        view = finder.findRequiredView(source, R.id.houses_list, "field 'housesList'");
        target.housesList = finder.castView(view, R.id.houses_list, "field 'housesList'");
        view = finder.findRequiredView(source, R.id.results_list, "field 'resultsList'");
        target.resultsList = finder.castView(view, R.id.results_list, "field 'resultsList'");
    }

    @Override
    public void unbind(T target) {
        // unbind must clear exactly the fields bind sets; a field added to bind but not here keeps
        // a stale view reference after unbinding.
        target.search = null;
        target.progressBar = null;
        target.errorMessage = null;
        target.housesListScrollView = null;
        target.housesListDivider = null;
        target.housesList = null;
        target.resultsList = null;
    }
}

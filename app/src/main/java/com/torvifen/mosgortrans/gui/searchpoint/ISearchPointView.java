/*
 * Callbacks that drive the point-search screen: entity or house result lists, empty, loading and
 * failure states, history, clearing the field, and showing a single address.
 */
package com.torvifen.mosgortrans.gui.searchpoint;

import com.torvifen.mosgortrans.data.model.EntityWithId;

import java.util.List;

public interface ISearchPointView {
    void showSearchResults(List<EntityWithId> entities);

    void showSearchHousesResults(List<EntityWithId> houses);

    void showEmpty();

    void showLoading();

    void showLoadingFailed(String message);

    void clearSearchView();

    void showHistory(List<EntityWithId> addressesLog);

    void showAddress(EntityWithId entity);
}

/*
 * Declares everything a search screen must be able to render for its presenter: a chosen entity,
 * result lists in several forms (with or without the query, houses, routes plus entities for quick
 * search, history), an empty state, a titled route list, loading, two kinds of error, and clearing
 * the search input.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;

import java.util.List;

public interface ISearchEntityView
{
	void showEntityWithId(final EntityWithId entityWithId);

	void showSearchResults(final String searchQuery, final List<EntityWithId> entitiesWithId);

	void showSearchResults(final List<EntityWithId> entitiesWithId);

	void showSearchHousesResults(final List<EntityWithId> entitiesWithId);

	void showQuickSearchResults(final List<Route> routes,
	                            final List<EntityWithId> entitiesWithId);

	void showSearchHistory(final List<EntityWithId> entitiesWithId);

	void showEmpty();

	void showRoutes(final String title, final List<Route> routes);

	void showFatalError(final String error);

	void showError(final String error);

	void showLoading();

	void clearSearchView();
}

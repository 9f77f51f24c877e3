/*
 * Declares the actions a search screen forwards to its presenter: nearby, full and quick text
 * searches, a house lookup for an entity, loading and clearing history, clearing the search, and
 * clicks on single entities, route groups and the show-all control.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;

import java.util.List;

/**
 * Presenter для экрана поиска сущностей.
 */
interface ISearchEntityPresenter
{
	/**
	 * Takes the position as separate latitude and longitude values, while the text searches below
	 * take a Coords object instead.
	 */
	void searchEntitiesNearby(final double latitude, final double longitude, final int distance);

	void searchEntities(final CharSequence queryString, final Coords coords);

	void searchEntitiesQuick(final CharSequence queryString, final Coords coords);

	void searchHouses(final EntityWithId entityWithId);

	void loadHistory();

	void entityWithIdClicked(final EntityWithId entityWithId);

	void routesGroupClicked(final String name, final List<Route> routes);

	void showRoutes(final String title, final List<Route> routes);

	void showAllClicked(List<Route> routes);

	void clearSearchClicked();

	void clearHistory();
}

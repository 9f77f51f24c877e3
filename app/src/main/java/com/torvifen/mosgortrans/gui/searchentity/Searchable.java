/*
 * Declares the search actions a screen offers: clearing, quick and full text searches, address and
 * house lookups, visibility checks for the route list and address, and showing given routes.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;

import java.util.List;

public interface Searchable {

	void clearSearchClicked();

	void searchEntityQuick(CharSequence filterText);

	void searchEntity(CharSequence filterText);

	void searchAddress(String street, String house);

	void searchHouses(EntityWithId street);

	boolean isRoutesListVisible();

	boolean isAddressVisible();

	void showInsertedRoutes(String transportType, List<Route> routes);

}

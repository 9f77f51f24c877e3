/*
 * Contract for the point-search screen's presenter: loading and clearing history, searching by
 * text or a street's houses, clearing the field, and handling a chosen entity.
 */
package com.torvifen.mosgortrans.gui.searchpoint;

import android.app.Activity;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityWithId;

public interface ISearchPointPresenter {
    void loadHistory();

    void searchEntities(String text, Coords location);

    void searchHouses(int streetId, EntityWithId entity);

    void clearSearchClicked();

    void clearHistory();

    void onEntitySelected(Activity activity, String key, EntityWithId entityWithId);
}

/*
 * Operations the favorites view calls on its presenter: loading and deleting favorites, entering
 * edit mode, and routing taps on entities and hints to other screens.
 */
package com.torvifen.mosgortrans.gui.favorite;

import android.app.Activity;

import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.RoutePlan;

import java.util.List;

public interface IFavoritePresenter {

    /**
     * Decodes a route plan from its JSON form.
     */
    RoutePlan getRoutePlanFromJson(String string);

    void entityClicked(Activity activity, EntityWithId item);

    void planningClicked(Activity activity, EntityWithId item);

    void searchFavorite();

    void delete(List<EntityWithId> itemList);


    void findOnMapHintCLicked(Activity activity);

    void planningHintClicked(Activity activity);

    void deleteAllClicked();

    void editClicked();
}

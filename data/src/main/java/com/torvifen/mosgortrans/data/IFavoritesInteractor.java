/*
 * Declares the favorites store: a stream of favorites filtered by a search string, a route check
 * delivered through an Observable, a synchronous entity check, and add, remove and clear calls.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;

import java.util.List;

import rx.Observable;

/**
 * Избранное
 */
public interface IFavoritesInteractor {

    Observable<List<EntityWithId>> favorites(String searchString);

    /**
     * Unlike isEntityInFavorite, this check for a route answers through an Observable instead of a
     * plain boolean.
     */
    Observable<Boolean> isRouteInFavorite(Route route);

    void addToFavorites(EntityWithId entity);

    void removeFromFavorites(EntityWithId entity);

    boolean isEntityInFavorite(EntityWithId entity);

    void clearFavorites();

}

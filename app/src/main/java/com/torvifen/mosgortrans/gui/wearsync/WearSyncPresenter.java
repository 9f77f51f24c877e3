/*
 * Loads the user's favorites, sorts them by name and groups them by entity type, showing progress
 * on the bound view while this runs. The constructor takes the favorites interactor from the
 * injected DataProvider. searchFavorite builds the Rx chain, and splitEntities does the grouping.
 */
package com.torvifen.mosgortrans.gui.wearsync;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.FavoritesByTypeHandler;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class WearSyncPresenter extends Presenter<IWearSyncView> {
    private static final String LOG_TAG = LogUtils.makeLogTag(WearSyncPresenter.class);
    private DataProvider dataProvider;
    private IFavoritesInteractor favoritesInteractor;

    @Inject
    WearSyncPresenter(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        this.favoritesInteractor = dataProvider.localStateInteractor().favorites();
    }

    public void searchFavorite() {
        Observable<List<EntityWithId>> entityList = favoritesInteractor.favorites(null);
        // Progress appears as soon as the chain is subscribed. view() may be null once the view
        // unbinds, which is why every callback checks it.
        Subscription sub = entityList.doOnSubscribe(() -> {
                    IWearSyncView view = view();
                    if (view != null) {
                        view.showProgress();
                    }
                }).flatMap(entities -> Observable.from(entities).toSortedList((e1, e2) -> e1.name().compareTo(e2.name())))
                .map(entities -> splitEntities(entities))
                .subscribe(holder -> {
                    // On success the grouped holder is logged, serialized with Gson, and progress
                    // is hidden.
                    Timber.d(holder.toString());
                    IWearSyncView view = view();
                    if (view != null) {
                        Gson gson = new Gson();
                        gson.toJson(holder);
                        view.hideProgress();
                    }
                }, throwable -> {
                    // Errors from loading, sorting or grouping all end here, so progress is also
                    // hidden on failure.
                    Timber.e(throwable, "Failed to load favorites");
                    IWearSyncView view = view();
                    if (view != null) {
                        view.hideProgress();
                    }
                });
        // The subscription is registered to be cancelled when the view unbinds, which stops
        // callbacks into a view that is gone.
        super.unsubscribeOnUnbindView(sub);
    }

    /**
     * Puts each entity into one list of a new FavoritesByTypeHandler by its type: all three
     * route-plan types go to myRoadsList, and any unlisted type is dropped. Input order is kept
     * within each list; for example, [STATION b, ROUTE_PLAN a, STATION c] gives myRoadsList [a]
     * and stationsList [b, c].
     */
    FavoritesByTypeHandler splitEntities(List<EntityWithId> entities) {
        FavoritesByTypeHandler result = new FavoritesByTypeHandler();
        for (EntityWithId entity : entities) {
            if (entity.type() == EntityType.ROUTE_PLAN_WITH_PLANNING) {
                result.myRoadsList.add(entity);
            } else if (entity.type() == EntityType.ROUTE_PLAN) {
                result.myRoadsList.add(entity);
            } else if (entity.type() == EntityType.ROUTE_PLANS) {
                result.myRoadsList.add(entity);
            } else if (entity.type() == EntityType.ADDRESS) {
                result.addressesList.add(entity);
            } else if (entity.type() == EntityType.STATION) {
                result.stationsList.add(entity);
            } else if (entity.type() == EntityType.ROUTE) {
                result.roadsList.add(entity);
            } else if (entity.type() == EntityType.POI) {
                result.poiList.add(entity);
            }
        }
        return result;
    }

}

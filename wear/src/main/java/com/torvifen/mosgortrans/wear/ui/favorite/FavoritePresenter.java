/*
 * Loads the stored favorites, sorts them by name, groups them by kind and hands one ordered list
 * to the view. searchFavorites subscribes to the favorites stream from the local-state interactor.
 * Subscribing shows progress. Each emitted list is sorted, bucketed by splitEntities, then
 * flattened by combineEntitys so route plans come first, then addresses, stations, routes and
 * points of interest. Every outcome is reported through getMvpView(), and the subscription is
 * handed to unsubscribeOnDestroy.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.FavoritesByTypeHandler;
import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.ui.base.BasePresenter;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

@ConfigPersistent
public class FavoritePresenter extends BasePresenter<FavoriteView> {

    private static final String LOG_TAG = LogUtils.makeLogTag(FavoritePresenter.class);

    /**
     * Source of the favorites stream, taken from the DataProvider's local state in the
     * constructor.
     */
    private IFavoritesInteractor favoritesInteractor;
    /**
     * Not used here except to be passed unchanged to the view with each loaded list.
     */
    private ISerialization serialization;
    DataProvider dataProvider;

    @Inject
    public FavoritePresenter(DataProvider dataProvider) {
        super();
        this.dataProvider = dataProvider;

        favoritesInteractor = dataProvider.localStateInteractor().favorites();
        serialization = dataProvider.serialization();
    }

    void searchFavorites() {
        // Each emission of this stream runs through the whole sort, split and display chain below.
        Observable<List<EntityWithId>> favoritesObservable = favoritesInteractor.favorites(null);
        // flatMap sorts each emitted list by name with String.compareTo, which is case-sensitive:
        // "Tverskaya" sorts before "arbat" because uppercase letters come first.
        Subscription favoritesSubscription = favoritesObservable
                .doOnSubscribe(() -> {
                    // Runs at subscription time, before any data arrives, so the loading indicator
                    // replaces the empty state while favorites load.
                    getMvpView().showProgress();
                    getMvpView().hideEmptyContainer();
                })
                .flatMap(entities -> Observable.from(entities).toSortedList((e1, e2) -> e1.name().compareTo(e2.name())))
                .map(entities -> splitEntities(entities))
                .subscribe(handler -> {
                    LogUtils.error(LOG_TAG, handler.toString());
                    getMvpView().hideProgress();
                    // The handler decides whether anything was found; on false the list is never
                    // passed to the view.
                    if (handler.containsSomething()) {
                        getMvpView().hideEmptyContainer();
                        getMvpView().onFavoritesLoaded(combineEntitys(handler), serialization);
                    } else {
                        getMvpView().showEmptyContainer();
                    }

                }, throwable -> {
                    // Progress is hidden and the empty state shown before the error, so the screen
                    // does not stay in the loading state after a failure.
                    getMvpView().hideProgress();
                    getMvpView().showEmptyContainer();
                    getMvpView().showError(-1, throwable.getMessage());
                });

        unsubscribeOnDestroy(favoritesSubscription);
    }

    /**
     * Buckets entities by type and keeps input order within each bucket. All three route-plan
     * types land in myRoadsList, and types not listed are dropped. Example: [STATION A, ROUTE_PLAN
     * B, ADDRESS C] gives myRoadsList [B], addressesList [C], stationsList [A].
     */
    final FavoritesByTypeHandler splitEntities(List<EntityWithId> entities) {
        FavoritesByTypeHandler handler = new FavoritesByTypeHandler();
        for (EntityWithId entity : entities) {
            if (entity.type() == EntityType.ROUTE_PLAN_WITH_PLANNING) {
                handler.myRoadsList.add(entity);
            } else if (entity.type() == EntityType.ROUTE_PLAN) {
                handler.myRoadsList.add(entity);
            } else if (entity.type() == EntityType.ROUTE_PLANS) {
                handler.myRoadsList.add(entity);
            } else if (entity.type() == EntityType.ADDRESS) {
                handler.addressesList.add(entity);
            } else if (entity.type() == EntityType.STATION) {
                handler.stationsList.add(entity);
            } else if (entity.type() == EntityType.ROUTE) {
                handler.roadsList.add(entity);
            } else if (entity.type() == EntityType.POI) {
                handler.poiList.add(entity);
            }
        }
        return handler;
    }

    /**
     * Concatenates the buckets in a fixed order (route plans, addresses, stations, routes, POIs);
     * continuing the example, the view receives [B, C, A].
     */
    private List<EntityWithId> combineEntitys(FavoritesByTypeHandler favoritesByTypeHandler) {
        List<EntityWithId> entitys = new ArrayList<>();
        entitys.addAll(favoritesByTypeHandler.myRoadsList);
        entitys.addAll(favoritesByTypeHandler.addressesList);
        entitys.addAll(favoritesByTypeHandler.stationsList);
        entitys.addAll(favoritesByTypeHandler.roadsList);
        entitys.addAll(favoritesByTypeHandler.poiList);
        return entitys;
    }
}

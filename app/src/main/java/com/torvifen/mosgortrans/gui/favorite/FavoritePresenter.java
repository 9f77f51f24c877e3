/*
 * Runs the favorites screen. It loads the saved entities from the favorites interactor on an IO
 * scheduler, groups them by entity type into a FavoritesByTypeHandler and passes the result to the
 * bound view. A tap on a favorite is routed by entity type to the matching screen; route-plan
 * variants are first stored as a plan list through RoutePlannedFragment, then the planned-route
 * activity starts. Deleting and clearing go through the interactor and then call searchFavorite
 * again, so the view shows the new contents. Every call to the view checks for null first, because
 * view() may return null.
 */
package com.torvifen.mosgortrans.gui.favorite;

import android.app.Activity;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.FavoritesByTypeHandler;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedActivity;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedFragment;
import com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FavoritePresenter extends Presenter<IFavoriteView> implements IFavoritePresenter {
    /**
     * Kept so the route-plan branches can pass it to RoutePlannedFragment.storeRoutePlanList; the
     * interactor and serialization below are taken from it once, in the constructor.
     */
    private final DataProvider dataProvider;

    private final IFavoritesInteractor favoritesInteractor;
    private final ISerialization serialization;

    @Inject
    public FavoritePresenter(DataProvider dataProvider) {
        // Fails at construction with a NullPointerException, before the provider is used to obtain
        // the interactor and serialization.
        Preconditions.checkNotNull(dataProvider);
        this.dataProvider = dataProvider;
        this.favoritesInteractor = dataProvider.localStateInteractor().favorites();
        this.serialization = dataProvider.serialization();
    }

    @Override
    public RoutePlan getRoutePlanFromJson(String json) {
        return serialization.toRoutePlan(json);
    }

    @Override
    public void entityClicked(Activity activity, EntityWithId item) {
        // Chooses the target screen by entity type; what item.json() holds depends on that type,
        // so each branch decodes it differently.
        if (item.type() == EntityType.ADDRESS) {

        } else if (item.type() == EntityType.STATION) {
            StationScheduleActivity.startActivity(activity, item, serialization);
        } else if (item.type() == EntityType.POI) {

        } else if (item.type() == EntityType.ROUTE) {
            RouteActivity.startActivity(activity, null, item.json());
        } else if (item.type() == EntityType.ROUTE_PLAN) {
            // A single plan is wrapped in a one-element list, so storeRoutePlanList receives the
            // same list form as it does for a plan set.
            final List<RoutePlan> routePlanList = new ArrayList<>(1);
            final RoutePlan routePlan = serialization.toRoutePlan(item.json());
            routePlanList.add(routePlan);
            RoutePlannedFragment.storeRoutePlanList(dataProvider, routePlanList);
            RoutePlannedActivity.startActivity(activity, "", 0);
        } else if (item.type() == EntityType.ROUTE_PLANS) {
            final String json = item.json();
            // The ROUTE_PLANS json goes to storeRoutePlanList as a string, unlike ROUTE_PLAN,
            // which is deserialized first.
            RoutePlannedFragment.storeRoutePlanList(dataProvider, json);
            RoutePlannedActivity.startActivity(activity, "", 0);
        } else if (item.type() == EntityType.ROUTE_PLAN_WITH_PLANNING) {
            final RoutePlanWithPlanning routePlanWithPlanning = serialization.toRoutePlanWithPlanning(item.json());
            List<RoutePlan> plans = new ArrayList<>();
            // The full list of alternatives is used when present; otherwise the list holds only
            // routePlan(), so one plan becomes a one-element list.
            if (routePlanWithPlanning.routePlans().isPresent()) {
                plans = routePlanWithPlanning.routePlans().get();
            } else {
                plans.add(routePlanWithPlanning.routePlan());
            }
            RoutePlannedFragment.storeRoutePlanList(dataProvider, plans);
            // The planning is serialized back to JSON and passed as the string argument; when it
            // is absent, orNull passes null to toJson.
            RoutePlannedActivity.startActivity(activity, serialization.toJson(routePlanWithPlanning.routePlanning().orNull()), 0);
        }

    }

    @Override
    public void planningClicked(Activity activity, EntityWithId item) {
        // Only ROUTE_PLAN_WITH_PLANNING items can open a planning; other types, and items whose
        // planning is absent, do nothing.
        if (item.type() == EntityType.ROUTE_PLAN_WITH_PLANNING) {
            final RoutePlanWithPlanning routePlanWithPlanning = serialization.toRoutePlanWithPlanning(item.json());
            final Optional<RoutePlanning2> routePlanning = routePlanWithPlanning.routePlanning();
            if (routePlanning.isPresent()) {
                final RoutePlanning2 routePlanning1 = routePlanning.get();
                MainActivity.openRoutePlanning(activity, routePlanning1, serialization);
            }
        }
    }

    /**
     * Sorts items into lists in one pass, keeping input order within each list. All three
     * route-plan types share myRoadsList, and types not listed are skipped. For example, [STATION,
     * ROUTE_PLAN, ROUTE_PLANS] gives stationsList one item and myRoadsList two.
     */
    FavoritesByTypeHandler splitEntities(List<EntityWithId> items) {
        FavoritesByTypeHandler handler = new FavoritesByTypeHandler();
        for (EntityWithId entity : items) {
            if (entity.type() == EntityType.ROUTE_PLAN_WITH_PLANNING)
                handler.myRoadsList.add(entity);
            else if (entity.type() == EntityType.ROUTE_PLAN) {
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

    @Override
    public void searchFavorite() {
        Observable<List<EntityWithId>> locationObservable = favoritesInteractor.favorites(null);

        // The load runs on the IO scheduler. loadingStarted fires when the subscription begins,
        // grouping happens in map, and the result or the error message goes to the view.
        Subscription sub = locationObservable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    final IFavoriteView view = view();
                    if (view != null) {
                        view.loadingStarted();
                    }
                })
                .map(list -> splitEntities(list))
                .subscribe(data -> {

                            Timber.d(data.toString());
                            final IFavoriteView view = view();
                            if (view != null) {
                                view.showFavorite(data);
                            }

                        }, err -> {
                            final IFavoriteView view = view();
                            if (view != null) {
                                view.loadingFailed(err.getMessage());
                            }
                        }
                );
        unsubscribeOnUnbindView(sub);
    }

    @Override
    public void delete(List<EntityWithId> itemList) {
        // Each item is removed separately. Even for an empty list, the view still returns to
        // normal mode and the list is reloaded.
        for (EntityWithId item : itemList) {
            favoritesInteractor.removeFromFavorites(item);
        }
        final IFavoriteView view = view();
        if (view != null) {
            view.switchToNormalMode();
        }
        // Reloads so the view drops the removed entries.
        searchFavorite();
    }


    @Override
    public void findOnMapHintCLicked(Activity activity) {
        // Inside MainActivity the route-planning screen is switched in place; from any other
        // activity the static helper opens it. This hint passes false, and planningHintClicked
        // passes true.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openRoutePlanningScreen(false);
        } else {
            MainActivity.openRoutePlanning(activity, false);
        }
    }

    @Override
    public void planningHintClicked(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openRoutePlanningScreen(true, true);
        } else {
            MainActivity.openRoutePlanning(activity, true);
        }
    }

    @Override
    public void deleteAllClicked() {
        // Clears everything, then reloads so the view shows the now-empty groups.
        favoritesInteractor.clearFavorites();
        searchFavorite();

    }

    @Override
    public void editClicked() {
        // Only switches the view's mode; delete switches it back to normal mode.
        final IFavoriteView view = view();
        if (view != null) {
            view.switchToEditMode();
        }
    }
}

/*
 * Drives a route screen: it loads the stations of one route direction, then draws the route line,
 * station pins and live vehicle positions on the map, and serves estimates, schedules, favorites
 * and reminders for that route. searchRouteStations stores regionId, routeId, routeDir and
 * transportTypes, and the map-drawing methods read them later. The station list and the map can
 * become ready in either order. If the map is first, onMapReady leaves a deferred action that the
 * station-load success handler runs once. Every subscription is handed to unsubscribeOnUnbindView.
 */
package com.torvifen.mosgortrans.gui.route;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IEstimateInteractor;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Region;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.gui.reminder.AlarmActivity;
import com.torvifen.mosgortrans.util.AndroidUtils;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * view() can return null, so callbacks check it before use; several click handlers call it
 * directly and assume a bound view.
 */
class RoutePresenter extends Presenter<IRouteView> implements IRoutePresenter {

    private final DataProvider dataProvider;
    private final ISerialization serialization;
    private final IFavoritesInteractor favoritesInteractor;
    /**
     * Set once in the constructor like the final fields, and only read after that.
     */
    private IEstimateInteractor estimateInteractor;
    /**
     * Region id read once at construction; adjustToRegionOnMap picks the map region by this value,
     * so a later region change does not reach this presenter.
     */
    private final int currentRegion;

    /**
     * Kept so that a new schedule request cancels the one still in flight.
     */
    private Subscription getRouteScheduleSubscription = null;
    private Region region;
    /**
     * Cancelled on a repeat call and also by showRouteLine once route coordinates arrive, so
     * region framing cannot override framing to the route line.
     */
    private Subscription adjustToRegionOnMapSubscription = null;
    private List<Coords> coords;
    /**
     * Null until stations load successfully; a forced search resets it to null so drawing waits
     * for the fresh list.
     */
    private List<Station> stations;
    private TransportTypes transportTypes;
    /**
     * Map drawing deferred by onMapReady until stations exist; it runs at most once and is then
     * cleared.
     */
    private Runnable action;
    /**
     * Route identity set by searchRouteStations and changed by onChangeRouteDirectionClick;
     * showRouteLine and the vehicle poller read it.
     */
    private int regionId;
    private int routeId;
    private int routeDir;

    @Inject
    public RoutePresenter(@NonNull DataProvider dataProvider) {
        Preconditions.checkNotNull(dataProvider);

        this.dataProvider = dataProvider;
        this.serialization = dataProvider.serialization();
        this.favoritesInteractor = dataProvider.localStateInteractor().favorites();
        this.estimateInteractor = dataProvider.estimateInteractor();
        this.currentRegion = dataProvider.localStateInteractor().regionId();
    }

    /**
     * When force is true, stations are cleared before onMapReady runs, so onMapReady takes its
     * deferred branch and the map is redrawn only after the new list arrives. A null result shows
     * the route loading error. Stations are stored and the deferred action runs only while a view
     * is bound.
     */
    @Override
    public void searchRouteStations(int regionId, int routeId, int routeDir, TransportTypes transportTypes, boolean force) {
        unsubscribe();

        this.routeId = routeId;
        this.routeDir = routeDir;
        this.regionId = regionId;
        this.transportTypes = transportTypes;

        if (force) {
            this.stations = null;
            onMapReady();
        }

        final Subscription sub = dataProvider.stationInteractor()
                .getStationsByRoute(regionId, routeId, routeDir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    final IRouteView view = view();
                    if (view != null) {
                        view.loadingStarted();
                    }
                })
                .doOnUnsubscribe(() -> LogUtils.debug("presenter", "Unsubscribe search"))
                .subscribe(stations -> {
                    final IRouteView view = view();
                    if (view != null) {
                        if (stations == null) {
                            view.loadingFailed(R.string.route_loading_error);
                        } else {
                            view.showStations(stations);
                            this.stations = stations;

                            // Runs after this.stations is assigned, because the action passes that
                            // field to showStationsOnMap.
                            if (action != null) {
                                action.run();
                                action = null;
                            }
                        }
                    }
                }, e -> {
                    final IRouteView view = view();
                    if (view != null) {
                        view.loadingFailed(e.getMessage());
                    }
                });

        unsubscribeOnUnbindView(sub);
    }

    @Override
    public void onItemClick(Context context, Route route, Station station) {
        IRouteView view = view();
        if (view != null) {
            view.selectStation(station);
            // Redraws the pins with the extra true flag, the same call selectStationClicked uses
            // to reset pins.
            if (stations != null) {
                view().showStationsOnMap(transportTypes, stations, true);
            }
        }
    }

    /**
     * The transport type comes from the first route only, so routes must not be empty. Metro
     * routes get a message instead of a reminder.
     */
    @Override
    public void createReminder(Activity activity, Station station, List<Route> routes) {

            TransportTypes transportType = TransportTypes.findByValue(routes.get(0).transport_type());
            if (TransportTypes.isMetro(transportType)) {
                final IRouteView view = view();
                if (view != null) {
                    view.showMessage(R.string.cant_create_reminders_for_metro_routes);
                }
            }
            else {
                AlarmActivity.startActivity(activity, station, routes, dataProvider.serialization(), 2);
            }
    }

    @Override
    public Route getRouterFromJson(String routeJson) {
        return dataProvider.serialization().toRoute(routeJson);
    }

    /**
     * Toggles membership: the route is turned into a favorites entity, its presence is checked,
     * and the button is switched to the opposite action.
     */
    @Override
    public void addToFavoriteClicked(Route route) {
        EntityWithId entityWithId  = getImmutableEntityWithIdFromRoute(route);
        if(isRouteInFavorite(entityWithId)) {
            removeRouteFromFavorite(entityWithId);
            view().setAddToFavoriteButton();
        }
        else {
            addRouteToFavorite(entityWithId);
            view().setRemoveFromFavoriteButton();
        }
    }

    @Override
    public void removeRouteFromFavorite(EntityWithId entityWithId) {
        favoritesInteractor.removeFromFavorites(entityWithId);
    }

    @Override
    public boolean isRouteInFavorite(EntityWithId entityWithId) {
        return favoritesInteractor.isEntityInFavorite(entityWithId);
    }

    private void addRouteToFavorite(EntityWithId entityWithId) {
        favoritesInteractor.addToFavorites(entityWithId);
    }

    /**
     * The id comes from Route.PK.getUniqueKey and the full route is kept as JSON, so
     * isRouteInFavorite and removal match on the same key that adding stored.
     */
    @Override
    public EntityWithId getImmutableEntityWithIdFromRoute(Route route) {
        return  ImmutableEntityWithId.builder()
                    .id(Route.PK.getUniqueKey(route))
                    .name(route.name())
                    .type(EntityType.ROUTE)
                    .json(serialization.toJson(route))
                    .build();
    }

    /**
     * The interactor takes route and direction before the station id, unlike this method's
     * parameter order. Results are sorted and grouped by sort before reaching the view. Errors are
     * only logged.
     */
    @Override
    public void getEstimate(int region_id, int station_id, int route_id, int dir) {
        final Subscription sub2 = estimateInteractor.getEstimatesForRoute(region_id, route_id, dir, station_id)
                .subscribeOn(Schedulers.io())
                .map(this::sort)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(estimates -> {
                    IRouteView view = view();
                    if (view != null) {
                        view.showEstimates(estimates);
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
        unsubscribeOnUnbindView(sub2);

    }

    /**
     * Sorts the given list in place by time_lapse ascending, then groups it by station_id, so each
     * station's list stays in ascending order. Example: (station 5, 120), (station 7, 30),
     * (station 5, 60) gives {7: [30], 5: [60, 120]}. An empty list gives an empty map.
     */
    Map<Integer, List<Estimate>> sort(final List<Estimate> estimatesList) {
        Collections.sort(estimatesList, (lhs, rhs) -> lhs.time_lapse().intValue() - rhs.time_lapse().intValue());
        final Map<Integer, List<Estimate>> estimatesMap = new HashMap<>();
        for (Estimate estimate : estimatesList) {
            if (!estimatesMap.containsKey(estimate.station_id())) {
                estimatesMap.put(estimate.station_id(), new ArrayList<>());
            }
            estimatesMap.get(estimate.station_id()).add(estimate);
        }
        return estimatesMap;
    }

    /**
     * Loads every region, flattens the list and keeps the one whose id equals currentRegion, then
     * fits the map to its left-top and right-bottom corners. If no region matches, nothing is
     * shown.
     */
    @Override
    public void adjustToRegionOnMap() {
        if (adjustToRegionOnMapSubscription != null) {
            adjustToRegionOnMapSubscription.unsubscribe();
        }
        adjustToRegionOnMapSubscription = dataProvider.regionInteractor()
                .getAllRegions()
                .flatMap(regions -> Observable.from(regions))
                .filter(region -> region.region_id().intValue() == currentRegion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(region -> {
                    this.region = region;
                    view().adjustMap(Arrays.asList(region.left_top(), region.right_bottom()), false);
                }, throwable -> Timber.e(throwable, "getAllRegions failed"));
        unsubscribeOnUnbindView(adjustToRegionOnMapSubscription);
    }

    /**
     * Fetches vehicle positions once at once, then fetches them again every 30 seconds on Lollipop
     * or later, or every 60 seconds otherwise, by resubscribing to the same request on each
     * interval tick. updateTime is taken once, so every update from this subscription carries the
     * same timestamp. Ticks are dropped if the consumer falls behind.
     */
    private void showObjectsAtRoute(int routeId, int routeDir ) {
		final long updateTime = System.currentTimeMillis();
		final int i = AndroidUtils.isLollipopOrLater() ? 30 : 60;
		final Observable<GeoObject> first = dataProvider.transportInteractor().getTransportCoords(regionId, routeId, routeDir);
		final Observable<GeoObject> other = Observable.interval(i, TimeUnit.SECONDS)
				.flatMap(tick -> first);
		// observeOn uses the computation scheduler, so updateGeoObject is called off the main
		// thread.
		Subscription transport = Observable.concat(first, other)
				.onBackpressureDrop()
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(geoObject -> {
					IRouteView view = view();
					if (view != null) {
						view.updateGeoObject(geoObject, updateTime);
					}
				}, throwable -> Timber.e(throwable, "getTransportCoords"),
						() -> {
							IRouteView view = view();
							if (view != null) {
								view.updateGeoObjectsComplete(updateTime);
							}
						});

		unsubscribeOnUnbindView(transport);
	}

    public ISerialization getSerialization() {
        return this.serialization;
    }

    /**
     * The timer is created only when the stored preference is nonzero. The value read by
     * autoUpdateTimeInSeconds is passed to createTimer as it stands.
     */
    @Override public void onViewCreated() {
        if (getAutoUpdateTimeInMinutes() != 0) {
            view().createTimer(getAutoUpdateTimeInMinutes());
        }
    }

    private int getAutoUpdateTimeInMinutes(){
        return dataProvider.localStateInteractor().preferences().autoUpdateTimeInSeconds();
    }

    /**
     * First frames the map to the current region. If stations are already loaded, the route line,
     * pins and vehicles are drawn now; otherwise the same three steps are stored in action for
     * searchRouteStations to run.
     */
    @Override
    public void onMapReady() {
        adjustToRegionOnMap();

        if (stations != null) {
            showRouteLine();
            view().showStationsOnMap(transportTypes, stations);
            showObjectsAtRoute(routeId, routeDir);
        } else {
            action = new Runnable() {
                @Override
                public void run() {
                    showRouteLine();
                    view().showStationsOnMap(transportTypes, stations);
                    showObjectsAtRoute(routeId, routeDir);
                }
            };
        }
    }

    /**
     * Toggles the route list between expanded and collapsed.
     */
    @Override
    public void onHeaderClick() {
        if (view().isRouteListViewExpanded()) {
            view().collapseRouteListView();
        } else {
            view().expandRouteListView();
        }
    }

    @Override
    public Station toStation(String selectedStationJson) {
        return serialization.toStation(selectedStationJson);
    }

    /**
     * Direction ids pair as even d with d + 1 and odd d with d - 1. For example, dir 4 looks for 5
     * and dir 3 looks for 2. The reverse direction is used only if other_dirs lists it; otherwise
     * a no-reverse-route message is shown.
     */
    @Override
    public void onChangeRouteDirectionClick(Route route) {
        int revDirId;
        if (route.other_dirs() != null && route.other_dirs().size() > 0) {
            if(route.dir_id().intValue() % 2 == 0){
                revDirId = route.dir_id().intValue() + 1;
            }
            else{
                revDirId = route.dir_id().intValue() - 1;
            }
            int recDirIdIndex = route.other_dirs().indexOf(revDirId);
            if (recDirIdIndex != -1) {
                // routeDir is updated before the fetch, so later map drawing uses the new
                // direction.
                routeDir = route.other_dirs().get(recDirIdIndex);
                getReturnRoute(route.region(), route.route_id(), routeDir);
            } else {
                IRouteView view = view();
                if (view != null) {
                    view.loadingFailed(view.getContext().getResources().getString(R.string.text_no_reverse_route));
                }
            }
        } else {
            IRouteView view = view();
            if (view != null) {
                view.loadingFailed(view.getContext().getResources().getString(R.string.text_no_reverse_route));
            }
        }
    }


    /**
     * Loads the route for the given direction and passes it to view.changeRoute. Any failure shows
     * the generic server error.
     */
    private void getReturnRoute(Integer regionId, Integer routeId, int routeDir) {
        final Subscription subscription = dataProvider.routeInteractor()
                .getRouteById(regionId, routeId, routeDir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    final IRouteView view = view();
                    if (view != null) {
                        view.loadingStarted();
                    }
                })
                .subscribe(reverseRoute -> {
                    final IRouteView view = view();
                    if (view != null) {
                        view.loadingFinished();
                        view.changeRoute(reverseRoute);
                    }
                }, e -> {
                    Timber.e(e, e.getMessage());
                    final IRouteView view = view();
                    if (view != null) {
                        view.loadingFailed(view.getContext().getResources().getString(R.string.generic_server_error));
                    }
                });
        unsubscribeOnUnbindView(subscription);
    }


    /**
     * On arrival it cancels any pending region framing, draws the line in the route's transport
     * style and fits the map to the line's coordinates.
     */
    private void showRouteLine() {
        final Subscription subRouteCoords = dataProvider.routeInteractor()
                .getRouteCoords(regionId, routeId, routeDir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coords -> {
                    if (adjustToRegionOnMapSubscription != null) {
                        adjustToRegionOnMapSubscription.unsubscribe();
                    }
                    IRouteView view = view();
                    if (view != null) {
                        view.showRouteLine(transportTypes, coords);
                        view.adjustMap(coords, false);
                    }
                }, e -> Timber.e(e, e.getMessage()));
        unsubscribeOnUnbindView(subRouteCoords);
    }

    /**
     * The station arrives as JSON and is parsed with the shared serialization. After the list
     * collapses and the pins are reset, the map zooms to the station at level 17.
     */
    @Override
    public void selectStationClicked(String selectedStationJson) {
        Station selectedStation = toStation(selectedStationJson);
        view().selectStation(selectedStation);
        view().collapseRouteListView();
        // reset pins
        if (stations != null) {
            view().showStationsOnMap(transportTypes, stations, true);
        }
        view().adjustMap(selectedStation.pos(), 17);
    }

    /**
     * The station id is passed to every view callback so the view can tell which station's
     * schedule is loading, shown or failed. Each raw schedule is wrapped in a ScheduleHolder
     * before it is shown.
     */
    @Override
    public void getRouteSchedule(int region_id, int station_id, int route_id, int dir, Date date, boolean forceScroll) {
        if (getRouteScheduleSubscription != null) {
            getRouteScheduleSubscription.unsubscribe();
        }

        getRouteScheduleSubscription = dataProvider.scheduleInteractor().
                getRouteSchedule(region_id, station_id, route_id, dir, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    IRouteView view = view();
                    if (view != null) {
                        view.loadingRouteScheduleStarted(station_id);
                    }
                })
                .map(schedule -> new ScheduleHolder(schedule))
                .doOnUnsubscribe(() -> LogUtils.debug("presenter", "Unsubscribe search"))
                .subscribe(scheduleHolder -> {
                    IRouteView view = view();
                    if (view != null) {
                        view.showRouteSchedule(station_id, scheduleHolder, forceScroll);
                    }
                }, e -> {
                    LogUtils.error("RoutePresenter", "", e);
                    IRouteView view = view();
                    if (view != null) {
                        view.loadingRouteScheduleFailed(e.getMessage(), station_id);
                    }
                });
        unsubscribeOnUnbindView(getRouteScheduleSubscription);
    }

    @Override
    public void retryLoadScheduleClicked(Context context, Station station, Route route) {
        getRouteSchedule(route.region(), station.station_id(), route.route_id(), route.dir_id(), new Date(), false);
    }
}

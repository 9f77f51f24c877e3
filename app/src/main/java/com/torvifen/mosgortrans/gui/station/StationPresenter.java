/*
 * Drives the station screen: it loads a station and its arrival estimates on I/O threads, passes
 * the results to the attached IStationView on the main thread, and handles favorites, reminders
 * and sharing. All collaborators are taken from the DataProvider in the constructor. The
 * asynchronous chains check view() for null before calling the view, and they hand their
 * subscriptions to unsubscribeOnUnbindView. The auto-update interval from local preferences
 * decides whether the view gets a refresh timer after a load and on resume. Opening a route,
 * creating a reminder and sharing first check whether the device is online, and show a
 * no-connection message when it is not.
 */
package com.torvifen.mosgortrans.gui.station;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IEstimateInteractor;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.ISettingsInteractor;
import com.torvifen.mosgortrans.data.IShareInteractor;
import com.torvifen.mosgortrans.data.IStationInteractor;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.gui.reminder.AlarmActivity;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.NetworkUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Презентер для остановок.
 */
class StationPresenter extends Presenter<IStationView> implements IStationPresenter {

    private static final String LOG_TAG = LogUtils.makeLogTag(StationPresenter.class);

    private final DataProvider dataProvider;
    private final IStationInteractor interactor;
    private IFavoritesInteractor favoritesInteractor;
    private IEstimateInteractor estimateInteractor;

    @NonNull
    private final ISerialization serialization;
    @NonNull
    IGeocodingInteractor geocoding;

    /**
     * Last station delivered by searchStationById; it is assigned only if a view was attached when
     * the result arrived.
     */
    private Station station;

    @Inject
    public StationPresenter(DataProvider dataProvider) {
        // Throws NullPointerException for a null provider before any interactor is fetched.
        Preconditions.checkNotNull(dataProvider);
        this.dataProvider = dataProvider;
        interactor = dataProvider.stationInteractor();
        favoritesInteractor = dataProvider.localStateInteractor().favorites();
        estimateInteractor = dataProvider.estimateInteractor();
        this.serialization = dataProvider.serialization();
        geocoding = dataProvider.geocodingInteractor();
    }

    @Override
    public void searchStationById(final int stationId, int region) {
        // The lookup runs on the io scheduler, and results are observed on the main thread, so
        // every view callback below runs on the UI thread.
        Subscription sub = interactor
                .getStationById(stationId, region).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Fires at subscription time, before any data arrives, so the view can show
                    // progress at once.
                    IStationView view = view();
                    if (view != null) {
                        view.loadingStarted();
                    }
                })
                .doOnUnsubscribe(() -> LogUtils.debug("presenter", "Unsubscribe search"))
                .subscribe(station -> {
                    LogUtils.info("presenter", station.toString());
                    IStationView view = view();
                    if (view != null) {
                        // If the view has already detached, the station is neither cached nor
                        // shown.
                        StationPresenter.this.station = station;
                        view.showResult(station);

                        // A timer is created only for a positive interval; for example, a stored
                        // 30 gives createTimer(30), while 0 creates no timer.
                        int secondsBetweenUpdate = getAutoUpdateTimeInSeconds();
                        if (getAutoUpdateTimeInSeconds() > 0) {
                            view.createTimer(secondsBetweenUpdate);
                        }
                    }
                }, e -> {
                    IStationView view = view();
                    if (view != null) {
                        view.loadingFailed(e.getMessage());
                    }
                });

        unsubscribeOnUnbindView(sub);
        // Estimates are requested at once in a separate chain, so they load alongside the station
        // rather than after it.
        getEstimate(stationId, region);
    }

    @Override
    public void onActivityResumed() {
        // Any nonzero interval recreates the timer on resume; for example, a stored 60 gives
        // createTimer(60).
        if (getAutoUpdateTimeInSeconds() != 0) {
            view().createTimer(getAutoUpdateTimeInSeconds());
        }
    }

    @Override
    public void getEstimate(final int stationId, int regionId) {

        // Each emitted estimates value goes to showEstimates; an error ends the chain without any
        // view callback.
        Subscription estimateSub =
                estimateInteractor.getAllEstimatesForStation(stationId, regionId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(estimates -> {
                                    Log.d(LOG_TAG, "getEstimate: estimate update received");
                                    IStationView view = view();
                                    if (view != null) {
                                        view.showEstimates(estimates);
                                        Log.d(LOG_TAG, "getEstimate: estimate update shown");
                                    }
                                }, e -> {
                                }
                        );
        unsubscribeOnUnbindView(estimateSub);
    }

    @Override
    public void onItemClick(final Context context, Route route) {
        final IStationView view = view();
        if (view != null) {
            // Online, the route opens directly. Offline, it opens only if the favorites interactor
            // reports it as saved; otherwise the no-connection message is shown.
            if (NetworkUtils.isDeviceOnline(context)) {
                view.onItemClicked(route);
            } else {
                Subscription subscription = favoritesInteractor.isRouteInFavorite(route)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isRouteInFavorite -> {
                            if (isRouteInFavorite) {
                                view.onItemClicked(route);
                            } else {
                                view.showMessage(R.string.no_connection_with_server);
                            }
                        }, throwable -> {
                            // A failed favorites check is only logged, and the click gets no
                            // visible response.
                            LogUtils.error(LOG_TAG, "", throwable);
                        });
                unsubscribeOnUnbindView(subscription);
            }
        }
    }

    @Override
    public void createReminder(Activity activity, Station station, List<Route> routes) {
        // With an empty selection, AlarmActivity is not started and a prompt to select a route is
        // shown instead.
        if (routes.size() > 0) {
            AlarmActivity.startActivity(activity, station, routes, dataProvider.serialization(), 2);
        } else {
            view().showMessage(R.string.select_at_least_one_route_route);
        }
    }

    @Override
    public void createReminderIconClicked(Context context) {
        IStationView view = view();
        if (view != null) {
            // Selection mode and the reminder button are toggled together, so they stay in step on
            // every online click.
            if (NetworkUtils.isDeviceOnline(context)) {
                view.toggleRoutesSelectable();
                view.toggleCreateReminderButton();
            } else {
                view.showMessage(R.string.no_connection_with_server);
            }
        }
    }

    @Override
    public void addToFavoriteClicked(Station station) {
        // A one-element array works as a mutable counter that the lambdas below can capture, since
        // captured locals must be effectively final. It starts at the number of routes.
        final int[] count = {station.routes().size()};

        ImmutableEntityWithId entityWithId = getImmutableEntityWithIdFromStation(station);
        // Works as a toggle. A station already in favorites is removed and the button switches
        // back to add. Otherwise the station is added and its route stations are fetched.
        if (isStationInFavorite(entityWithId)) {
            removeFromFavorite(entityWithId);
            view().setAddToFavoriteButton();
        } else {
            addToFavorite(entityWithId);
            view().setRemoveFromFavoriteButton();
            // For each route, flatMap requests the stations for its region, route id and
            // direction. Their emissions may arrive in any order.
            Subscription sub = Observable.from(station.routes())
                    .flatMap(route -> dataProvider.stationInteractor().getStationsByRoute(route.region(), route.route_id(), route.dir_id()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> {
                        IStationView view = view();
                        if (view != null) {
                            view.loadingStarted();
                        }
                    })
                    .subscribe(stations -> {
                        // Each emitted station list decrements the counter; for example, with 3
                        // routes each emitting once, the third list brings it to 0 and loading
                        // finishes.
                        count[0]--;
                        if (count[0] == 0) {
                            IStationView view = view();
                            if (view != null) {
                                view.loadingFinished();
                            }
                        }
                    }, e -> {
                        IStationView view = view();
                        if (view != null) {
                            view.loadingFailed(e.getMessage());
                        }
                    }, () -> {
                        IStationView view = view();
                        if (view != null) {
                            view.loadingFinished();
                        }
                    });
            unsubscribeOnUnbindView(sub);
        }
    }

    @Override
    public boolean isStationInFavorite(ImmutableEntityWithId entityWithId) {
        return favoritesInteractor.isEntityInFavorite(entityWithId);
    }

    private void addToFavorite(
            ImmutableEntityWithId entityWithId) {
        favoritesInteractor.addToFavorites(entityWithId);
    }

    private void removeFromFavorite(
            ImmutableEntityWithId entityWithId) {
        favoritesInteractor.removeFromFavorites(entityWithId);
    }

    @Override
    public ImmutableEntityWithId getImmutableEntityWithIdFromStation(Station station) {
        // Builds the favorites record keyed by station id with type STATION. It stores the
        // station's routes and its JSON from the same serialization that toStation reads.
        return ImmutableEntityWithId.builder()
                .id(station.station_id()).name(station.name()).points(Arrays.asList(station.pos()))
                .type(EntityType.STATION).routes(station.routes())
                .json(serialization.toJson(station))
                .build();
    }

    @Override
    public String getJsonByRoute(Route route) {
        // Serializes the route with the shared ISerialization instance.
        return serialization.toJson(route);
    }

    @NonNull
    @Override
    public ISerialization getSerialization() {
        return serialization;
    }

    @Override
    public Station toStation(String stationJson) {
        // Inverse of the JSON embedded by getImmutableEntityWithIdFromStation, handled by the same
        // serialization.
        return serialization.toStation(stationJson);
    }

    @Override
    public void onShareClicked(Context context) {
        // Opens the share dialog only when online; otherwise it shows the no-connection message.
        if (NetworkUtils.isDeviceOnline(context)) {
            view().showShareDialog();
        } else {
            view().showMessage(R.string.no_connection_with_server);
        }
    }

    @Override
    public void shareEntity(ShareTypes type, final EntityWithId point) {

        // Only the first point is used, and it is passed as longitude then latitude. An entity
        // with an empty points list throws IndexOutOfBoundsException here.
        com.torvifen.mosgortrans.data.internal.thrift7.Coords thriftCoords =
                new com.torvifen.mosgortrans.data.internal.thrift7.Coords(point.points().get(0).lon(), point.points().get(0).lat());
        ShareEntity shareEntity = new ShareEntity(type, point.name(), thriftCoords);
        IShareInteractor shareInteractor = dataProvider.shareInteractor();
        ISettingsInteractor settingsInteractor = dataProvider.settingsInteractor();
        // zip waits until both the share call's guid and the URL config have emitted, then pairs
        // them. For example, type Route with shred_route "R" and guid "g" yields "R?guid=g".
        Observable<String> observable = Observable.zip(shareInteractor.shareEntity(shareEntity), settingsInteractor.getUrlConfig(), (guid, urlConfig) -> {
            String shareUrl = null;
            // Finish and Place both build on share_point. Any type other than the three handled
            // leaves the URL null.
            if (type == ShareTypes.Finish) {
                shareUrl = urlConfig.share_point() + "?guid=" + guid;
            } else if (type == ShareTypes.Place) {
                shareUrl = urlConfig.share_point() + "?guid=" + guid;
            } else if (type == ShareTypes.Route) {
                shareUrl = urlConfig.shred_route() + "?guid=" + guid;
            }
            return shareUrl;
        });

        Subscription s = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            IStationView view = view();
                            if (view != null) {
                                // The message template is chosen by share type and is shown with
                                // the built URL. An unhandled type shows nothing.
                                if (type == ShareTypes.Finish) {
                                    view.showMessage(result, R.string.text_to_share_finish);
                                } else if (type == ShareTypes.Place) {
                                    view.showMessage(result, R.string.text_to_share_place);
                                } else if (type == ShareTypes.Route) {
                                    view.showMessage(result, R.string.text_to_share_route);
                                }
                            }
                        }, e -> {
                            // Share failures are logged, and their message is also shown to the
                            // user.
                            LogUtils.error(LOG_TAG, "", e);
                            IStationView view = view();
                            if (view != null) {
                                view.showMessage(e.getMessage());
                            }
                        });

        unsubscribeOnUnbindView(s);
    }

    public int getAutoUpdateTimeInSeconds() {
        // Read from preferences on every call, so a changed interval takes effect at the next
        // search or resume.
        return dataProvider.localStateInteractor().preferences().autoUpdateTimeInSeconds();
    }

    @Override
    public IGeocodingInteractor getGeocoding() {
        return geocoding;
    }
}

/*
 * Presenter for a station schedule screen. It loads a station, its arrival estimates and per-route
 * schedules on IO threads, delivers the results on the Android main thread, and also toggles
 * favorites, records opened routes in history and builds share links. The constructor takes every
 * interactor from the injected DataProvider. Each subscription is passed to
 * unsubscribeOnUnbindView, and each callback reads view() again and skips UI work when it is null.
 * searchStationById also starts the estimate load, and a new route schedule request cancels the
 * one before it.
 */
package com.torvifen.mosgortrans.gui.stationschedule;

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
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.NetworkUtils;

import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StationSchedulePresenter extends Presenter<IStationScheduleView> implements IStationSchedulePresenter {
	private static final String LOG_TAG = LogUtils.makeLogTag(StationSchedulePresenter.class);
    /**
     * Holds the latest route schedule request so the next request can cancel it; it stays null
     * until the first request.
     */
    private Subscription getRouteScheduleSubscription = null;

	private final DataProvider dataProvider;
    private final @NonNull IStationInteractor stationInteractor;
    private final @NonNull ISerialization serialization;
    private @NonNull IEstimateInteractor estimateInteractor;
    private @NonNull IFavoritesInteractor favoritesInteractor;
    @NonNull
    IGeocodingInteractor geocoding;


    @Inject
    public StationSchedulePresenter(DataProvider dataProvider) {
        // Rejects a null provider before any of the interactor lookups below dereference it.
        Preconditions.checkNotNull(dataProvider);

		this.dataProvider = dataProvider;
        estimateInteractor = dataProvider.estimateInteractor();
        stationInteractor = dataProvider.stationInteractor();
        serialization = dataProvider.serialization();
        // Favorites come from the same local state interactor that openRoute uses for history and
        // getAutoUpdateTimeInSeconds uses for preferences.
        favoritesInteractor = dataProvider.localStateInteractor().favorites();
		geocoding = dataProvider.geocodingInteractor();
    }


    @Override
    public Station toStation(String json) {
        return serialization.toStation(json);
    }

    @Override
    public void searchStationById(int station_id, int region_id) {
        // The loading indicator starts on subscribe. On success the station is shown and, if the
        // auto-update preference is positive, a refresh timer is created; any error shows the
        // schedule loading error.
        Subscription sub =  stationInteractor.getStationById(station_id, region_id)
				.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    IStationScheduleView v = view();
                    if (v != null) {
                        v.loadingStarted();
                    }
                })
				.doOnUnsubscribe(() -> LogUtils.debug("presenter", "Unsubscribe search"))
                .subscribe(
                        station -> {
                            LogUtils.info("presenter", station.toString());
                            IStationScheduleView v = view();
                            if (v != null) {
                                v.showResult(station);
                                // For example, a preference of 30 gives createTimer(30), while 0
                                // or a negative value creates no timer.
                                int time = getAutoUpdateTimeInSeconds();
                                if (getAutoUpdateTimeInSeconds() > 0) {
                                    v.createTimer(time);
                                }
                            }
                        },
                        throwable -> {
                            IStationScheduleView v = view();
                            if (v != null) {
                                v.showScheduleLoadingError();
                            }
                        });
        unsubscribeOnUnbindView(sub);
        // Estimates are requested right away, in parallel with the station lookup, without waiting
        // for its result.
        getEstimate(station_id, region_id);
    }

    @Override
    public void openRoute(Route route) {
        // The history entry is keyed by the route's unique key and carries the route's JSON form.
        EntityWithId entity = ImmutableEntityWithId.builder()
                .id(Route.PK.getUniqueKey(route))
                .name(route.name())
                .type(EntityType.ROUTE)
                .json(dataProvider.serialization().toJson(route))
                .build();

        // History is written before the view check, so the route is recorded even when no view is
        // bound.
        dataProvider.localStateInteractor().history().addToHistory(entity);

        IStationScheduleView v = view();
        if (v != null) {
            v.openRouteView(route);
        }
    }

    @Override
    public String toJson(Station station) {
        return serialization.toJson(station);
    }

    @Override
    public String toJson(Route route) {
        return serialization.toJson(route);
    }

    @Override
    public void getRouteSchedule(Station station, Route route) {
        // A request starts only while a view is bound. It uses the route's region and direction
        // with the current date and time.
        IStationScheduleView v = view();
        if (v != null) {
            getRouteSchedule(route.region(),station.station_id(), route.route_id(), route.dir_id(), new Date());
        }
    }

    public void getRouteSchedule(int region_id, int station_id, int route_id, int dir, Date date) {
        // Cancelling the earlier request keeps a slower, older response from overwriting the
        // schedule for the newest request.
        if (getRouteScheduleSubscription != null) {
            getRouteScheduleSubscription.unsubscribe();
        }

        // Each raw schedule is wrapped in a ScheduleHolder before it reaches the view. Errors are
        // logged and then shown as the loading error.
        getRouteScheduleSubscription = dataProvider.scheduleInteractor().
                getRouteSchedule(region_id, station_id, route_id, dir, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    IStationScheduleView v = view();
                    if (v != null) {
                        v.loadingStarted();
                    }
                })
                .map(schedule -> new ScheduleHolder(schedule))
                .doOnUnsubscribe(() -> LogUtils.debug("presenter", "Unsubscribe search"))
                .subscribe(
                        scheduleHolder -> {
                            IStationScheduleView v = view();
                            if (v != null) {
                                v.showSchedule(scheduleHolder);
                            }
                        },
                        throwable -> {
							LogUtils.error("RoutePresenter", "", throwable);
                            IStationScheduleView v = view();
                            if (v != null) {
                                v.showScheduleLoadingError();
                            }
                        });
        // The subscription is kept in the field above as well as registered for unbind cleanup, so
        // either path can end it.
        unsubscribeOnUnbindView(getRouteScheduleSubscription);
    }


    @Override
    public void getEstimate(int station_id, int region_id) {
        // Unlike the other loads, this shows no loading indicator. Each value emitted is passed to
        // showEstimates, and an error reuses the schedule loading error message.
        Subscription sub= estimateInteractor.getAllEstimatesForStation(station_id, region_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        estimates -> {
							Log.d(LOG_TAG,  "getEstimate: estimate update received");
                            IStationScheduleView v = view();
                            if (v != null) {
                                v.showEstimates(estimates);
								Log.d(LOG_TAG,  "getEstimate: estimate update shown");
                            }
                        },
                        throwable -> {
                            IStationScheduleView v = view();
                            if (v != null) {
                                v.showScheduleLoadingError();
                            }
                        });
        unsubscribeOnUnbindView(sub);
    }

    @Override
    public int getAutoUpdateTimeInSeconds() {
        // Only a positive result enables the refresh timer in searchStationById.
        return dataProvider.localStateInteractor().preferences().autoUpdateTimeInSeconds();
    }

    @Override
    public ImmutableEntityWithId getImmutableEntityWithIdFromStation(Station station) {
        // Builds the entity used for favorites: the station id as id, a one-element point list
        // from the station position, its routes and its JSON form.
        return ImmutableEntityWithId.builder()
                .id(station.station_id())
                .name(station.name())
                .points(Arrays.asList(station.pos()))
                .type(EntityType.STATION)
                .routes(station.routes())
                .json(serialization.toJson(station))
                .build();
    }


    @Override
    public boolean isStationInFavorite(ImmutableEntityWithId station) {
        return favoritesInteractor.isEntityInFavorite(station);
    }

    private void addToFavorite(ImmutableEntityWithId station) {
        favoritesInteractor.addToFavorites(station);
    }

    private void removeFromFavorite(ImmutableEntityWithId station) {
        favoritesInteractor.removeFromFavorites(station);
    }

    @Override
    public void createReminderIconClicked(Context context) {
        IStationScheduleView v = view();
        if (v != null) {
            // The reminder view opens only when the device is online; otherwise the user gets the
            // no-connection message.
            if (NetworkUtils.isDeviceOnline(context)) {
                v.openCreateReminderView(serialization);
            }
            else {
                v.showMessage(R.string.no_connection_with_server);
            }
        }
    }

    @Override
    public void addToFavoriteClicked(Station station) {
        ImmutableEntityWithId entityWithId = getImmutableEntityWithIdFromStation(station);
        // Toggles favorite state. A station already in favorites is removed and the view shows the
        // add button; otherwise it is added and the view shows the remove button. Storage changes
        // even when no view is bound.
        if (isStationInFavorite(entityWithId)) {
            removeFromFavorite(entityWithId);
            IStationScheduleView v = view();
            if (v != null) {
                v.setAddToFavoriteButton();
            }
        }
        else {
            addToFavorite(entityWithId);
            IStationScheduleView v = view();
            if (v != null) {
                v.setRemoveFromFavoriteButton();
            }
        }
    }

    @Override
    public void onShareClicked(Context context) {
        IStationScheduleView v = view();
        if (v != null) {
            if (NetworkUtils.isDeviceOnline(context)) {
                v.showShareDialog();
            }
            else {
                v.showMessage(R.string.no_connection_with_server);
            }
        }
    }

    @Override
    public void shareEntity(ShareTypes type, EntityWithId entity) {
        // Only the first point of the entity is used, so the entity needs at least one point or
        // get(0) throws IndexOutOfBoundsException. Longitude is passed before latitude.
        com.torvifen.mosgortrans.data.internal.thrift7.Coords coord = new com.torvifen.mosgortrans.data.internal.thrift7.Coords(entity.points().get(0).lon(), entity.points().get(0).lat());
        com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity shareEntityObj = new ShareEntity(type,entity.name(), coord);
        IShareInteractor shareInteractor = dataProvider.shareInteractor();
        ISettingsInteractor settingsInteractor = dataProvider.settingsInteractor();

        // zip waits for both the share key from the server and the URL configuration, then
        // combines one value from each into the link.
        Observable<String> shareObservable = Observable.zip(shareInteractor.shareEntity(shareEntityObj),
				settingsInteractor.getUrlConfig(),
				(key, urlConfig) -> {
                    // Finish and Place links use share_point and Route links use shred_route; any
                    // other type yields a null URL. For example, key abc with type Place gives
                    // share_point followed by ?guid=abc.
                    String url = null;
                    if (type == ShareTypes.Finish) {
                        url = urlConfig.share_point() + "?guid=" + key;
                    } else if (type == ShareTypes.Place) {
                        url = urlConfig.share_point() + "?guid=" + key;
                    } else if (type == ShareTypes.Route) {
                        url = urlConfig.shred_route() + "?guid=" + key;
                    }
                    return url;
                }
		);

        Subscription subscription = shareObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        url -> {
                            IStationScheduleView v = view();
                            if (v != null) {
                                // The message text is chosen by the same share type, so any other
                                // type shows nothing.
                                if (type == ShareTypes.Finish) {
                                    v.showMessage(url, R.string.text_to_share_finish);
                                } else if (type == ShareTypes.Place) {
                                    v.showMessage(url, R.string.text_to_share_place);
                                } else if (type == ShareTypes.Route) {
                                    v.showMessage(url, R.string.text_to_share_route);
                                }
                            }
                        },
                        throwable -> {
                            LogUtils.error(LOG_TAG, "", throwable);
                            IStationScheduleView v = view();
                            if (v != null) {
                                // On failure the user sees the exception's own message text.
                                v.showMessage(throwable.getMessage());
                            }
                        }
                );
        unsubscribeOnUnbindView(subscription);
    }

    @Override
	public IGeocodingInteractor getGeocoding() {
		return geocoding;
	}

    @Override
    public void onReloadScheduleButtonClicked(Station station, Route route) {
        // A reload simply repeats the schedule request, which first cancels any request still
        // pending.
        getRouteSchedule(station, route);
    }
}

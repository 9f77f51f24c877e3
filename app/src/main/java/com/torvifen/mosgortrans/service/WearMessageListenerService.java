/*
 * Serves a paired watch. A known message path picks a request, which reads data through the
 * injected DataProvider, turns it into wear models or JSON and replies over the shared
 * GoogleApiClient; the database request sends a file over a channel instead. onCreate must inject
 * fields and build the client before messages are handled. Requests held in the subscription field
 * replace one another, while most others join compositeSubscription and remove themselves when
 * they finish, and onDestroy cancels both. Location requests go through findCurrentLocation, which
 * stores each fresh fix and falls back to the stored one, with (0, 0) meaning none.
 */
package com.torvifen.mosgortrans.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ILocationSearchInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.ISettingsInteractor;
import com.torvifen.mosgortrans.data.IShareInteractor;
import com.torvifen.mosgortrans.data.IStationInteractor;
import com.torvifen.mosgortrans.data.internal.realm.Db;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRouteOptions;
import com.torvifen.mosgortrans.data.model.MaxWalk;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePlanning;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableComplexModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateRequestModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationRequestModel;
import com.torvifen.mosgortrans.gui.framework.LocationCallback;
import com.torvifen.mosgortrans.gui.wearsync.WearShareActivity;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.NetworkUtils;
import com.torvifen.mosgortrans.util.WearableMessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Answers wearable requests by path and replies on a matching response path, usually with a JSON
 * payload or an empty string. It shares one Google API client for both Wearable and location
 * calls.
 */
public class WearMessageListenerService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    private static final String LOG_TAG = LogUtils.makeLogTag(WearMessageListenerService.class); //NON-NLS

    public static final int REQUEST_CODE_START_WEAR_SYNC_ACTIVITY = 0;
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Half the normal interval: 10000 / 2 = 5000 ms.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Upper bound on the number of nearest stations sent to the watch in one reply.
     */
    private static final int MAX_SEARCH_RESULTS = 50;

    /**
     * Filled by injectFields in onCreate and null before that. Most message paths read it directly
     * each time.
     */
    @Inject
    DataProvider dataProvider;

    /**
     * Holds the stations, vehicle estimates, vehicles, route estimates, schedule and route plans
     * requests, so several can be pending at once. Each of these removes its own entry on result
     * or on error, and onDestroy unsubscribes whatever is left.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * getLastLocation uses it to turn the stored location JSON back into Coords. It is set in
     * onCreate only when injection produced a DataProvider.
     */
    private ISerialization serialization;
    /**
     * Source of the text search results for the voice path and of the house lists for the houses
     * path.
     */
    private ILocationSearchInteractor locationInteractor;
    /**
     * The pending request of the estimates, nearest, search or houses paths. onDestroy cancels
     * whatever it holds last.
     */
    private Subscription subscription;
    /**
     * Used by searchNearestStations. The stations and vehicles paths ask dataProvider for a
     * station interactor instead.
     */
    private IStationInteractor stationInteractor;

    /**
     * One client for both Wearable and LocationServices calls. It is built and first connected in
     * onCreate and disconnected in onDestroy, and callers call connect() again when it reports not
     * connected.
     */
    private GoogleApiClient mClient;
    protected LocationRequest mLocationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    /**
     * Holds the stored last location, which getLastLocation reads and findCurrentLocation writes.
     */
    private IPreferencesInteractor preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields must be injected before dataProvider is read below.
        App.get(this).feather().injectFields(this);
        // The service registers itself for connection callbacks and failures. Its handlers only
        // log, and no request waits for them.
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mClient.connect();
        // Without injection the interactors stay null, and the search, nearest and houses paths
        // cannot run.
        if (dataProvider != null) {
            // These four are cached once here. The other paths fetch their interactors from
            // dataProvider on each message.
            locationInteractor = dataProvider.locationSearchInteractor();
            stationInteractor = dataProvider.stationInteractor();
            serialization = dataProvider.serialization();
            preferences = dataProvider.localStateInteractor().preferences();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request still in the composite. In RxJava 1, a subscription added to an
        // unsubscribed composite is unsubscribed at once.
        compositeSubscription.unsubscribe();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (mClient != null) {
            mClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Paths are matched exactly and case-sensitively, and some are upper case. Unknown paths
        // are ignored with no reply.
        switch (messageEvent.getPath()) {
            // Sends the exported database file to the watch over a channel instead of a message.
            case "/wear_transfer_request_database": {
                LogUtils.error(LOG_TAG, "Message from wearable has been received. \nPath: " + messageEvent.getPath() + "\nNodeId: "
                        + messageEvent.getSourceNodeId()); //NON-NLS
                // connect() returns before the connection is established. The client may still be
                // unconnected when the next call runs.
                if (!mClient.isConnected()) {
                    mClient.connect();
                }
                // await() blocks the calling thread. This relies on WearableListenerService
                // delivering messages on a background thread, not the main thread.
                NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(mClient).await();
                // With no connected node, nothing is exported or sent.
                if (result != null && result.getNodes() != null && result.getNodes().size() > 0) {
                    for (Node node : result.getNodes()) {
                        if (!mClient.isConnected()) {
                            mClient.connect();
                        }
                        // Opens one channel on the database path for each node and blocks until it
                        // is open.
                        ChannelApi.OpenChannelResult openChannelResult = Wearable.ChannelApi.openChannel(mClient, node.getId(), "/wear_transfer_database").await();
                        Channel ch = openChannelResult.getChannel();
                        // The database is exported again for every connected node. A null file or
                        // a null channel skips that node without sending anything back.
                        File file = Db.exportDatabase(this);
                        if (file != null && ch != null) {
                            if (!mClient.isConnected()) {
                                mClient.connect();
                            }
                            // The pending result of sendFile is not awaited, so the loop moves on
                            // to the next node while the file may still be in transfer.
                            ch.sendFile(mClient, Uri.fromFile(file));
                        }
                    }
                }
                break;
            }
            // Replies with the stations of one route. The payload is an EntityWithIdModel whose
            // json field holds a serialized Route, and its region, route id and direction id drive
            // the query.
            case "/wear_transfer_stations_request": {
                // Payloads are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String result = new String(messageEvent.getData());
                EntityWithIdModel wearableRouteModel = new Gson().fromJson(result, EntityWithIdModel.class);
                Route route = dataProvider.serialization().toRoute(wearableRouteModel.getJson());
                // A one-element array lets the callbacks reach the subscription. The subscription
                // exists only once subscribe returns, and it is stored right after that.
                Subscription[] stationsHolder = new Subscription[1];
                Subscription stationsSubscription = dataProvider.stationInteractor().getStationsByRoute(route.region(),
                        route.route_id(), route.dir_id())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                stationModel -> {
                                    // Only this request's subscription is removed from the shared
                                    // composite, so other pending wearable requests keep running.
                                    compositeSubscription.remove(stationsHolder[0]);
                                    // A null or empty station list is only logged, and the watch
                                    // gets no reply.
                                    if (stationModel != null && stationModel.size() > 0) {
                                        // Conversion and Gson encoding run on the main thread
                                        // because of observeOn(mainThread).
                                        List<WearableStationModel> wearableStationModelList = WearableStationModel.getStationModel(stationModel);
                                        String stationsList = new Gson().toJson(wearableStationModelList);
                                        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations", stationsList);
                                    } else {
                                        LogUtils.error(LOG_TAG, "Stations are empty");
                                    }
                                },
                                throwable -> {
                                    compositeSubscription.remove(stationsHolder[0]);
                                    LogUtils.error(LOG_TAG, throwable.getMessage());
                                }
                        );
                stationsHolder[0] = stationsSubscription;
                // Tracking it in the composite lets onDestroy cancel the request if it is still
                // pending.
                compositeSubscription.add(stationsSubscription);
                break;
            }
            // Replies with the estimates for one route at one station. No scheduler is set, so the
            // work and the reply run on whatever thread the interactor's observable emits on.
            case "/wear_transfer_stations_vehicle_estimates_request": {
                String result = new String(messageEvent.getData());
                WearableEstimateRequestModel wearableEstimateRequestModel = new Gson().fromJson(result, WearableEstimateRequestModel.class);
                Subscription[] estimatesHolder = new Subscription[1];
                // The estimates are sorted by WearableEstimateRequestModel.sort before they are
                // grouped into a map.
                Subscription subCache = dataProvider.estimateInteractor()
                        .getEstimatesForRoute(wearableEstimateRequestModel.getRegionId(), wearableEstimateRequestModel.getRouteId(),
                        wearableEstimateRequestModel.getDirId(), wearableEstimateRequestModel.getStationId())
                                        .map(estimateModels -> WearableEstimateRequestModel.sort(estimateModels))
                                        .subscribe(
                                        estimatesModel -> {
                                            compositeSubscription.remove(estimatesHolder[0]);
                                            // Gson writes this map as a JSON object and turns the
                                            // Integer keys into strings, so key 3 becomes "3".
                                            Map<Integer, List<WearableEstimateModel>> estimateAll = WearableEstimateModel.getEstimateModelMap(estimatesModel);

                                            String estimateList = new Gson().toJson(estimateAll);
                                            WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_vehicle_estimates_response", estimateList);
                                        },
                                        throwable -> {
                                            compositeSubscription.remove(estimatesHolder[0]);
                                            LogUtils.error(LOG_TAG, throwable.getMessage());
                                        }
                                );
                estimatesHolder[0] = subCache;
                compositeSubscription.add(subCache);
                break;
            }
            // Replies with every estimate for one station, or with the no-internet reply when the
            // phone is offline.
            case "/wear_transfer_stations_estimates_request":
                if (NetworkUtils.isDeviceOnline(this)) {
                    String s = new String(messageEvent.getData());
                    WearableStationModel stationModel = new Gson().fromJson(s, WearableStationModel.class);
                    // Gson returns null for empty input, so an empty payload gets an empty
                    // estimates reply instead of a request.
                    if (stationModel == null) {
                        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_estimates_response", "");
                        break;
                    }
                    // The single subscription field allows one request in flight at a time. A new
                    // estimates, nearest, search or houses request cancels the previous one, and
                    // that request then sends no response.
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    // The station id and region come from the decoded WearableStationModel, and
                    // the callbacks run on the main thread.
                    subscription = dataProvider.estimateInteractor()
                            .getAllEstimatesForStation(stationModel.getStationId(), stationModel.getRegion())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                            estimateModels -> {
                                List<WearableEstimateModel> estimateAll = WearableEstimateModel.getEstimateModel(estimateModels);
                                String estimateList = new Gson().toJson(estimateAll);
                                WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_estimates_response", estimateList);
                            },
                            throwable -> {
                                // An error sends the same empty payload as an empty station model,
                                // so the watch sees both cases alike. The error is also logged.
                                WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_estimates_response", "");
                                LogUtils.error(LOG_TAG, throwable.getMessage());
                            }
                    );
                } else {
                    // When the phone is offline, the watch gets a dedicated empty "no internet"
                    // reply instead of estimates.
                    WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_internet_connection_response", "");
                }
                break;
            // Replies with the station list of the station's route. The route and direction ids
            // are read from the nested WearableRouteModel, and the region from the station.
            case "/wear_transfer_stations_vehicles_request": {
                String data = new String(messageEvent.getData());
                WearableStationModel wearableStationModel = new Gson().fromJson(data, WearableStationModel.class);
                WearableRouteModel routeModel = wearableStationModel.getRoute();
                Subscription[] vehiclesHolder = new Subscription[1];
                // This local shadows the subscription field, so it neither cancels nor is
                // cancelled by requests held in the field. It is tracked only through the
                // composite.
                Subscription subscription = dataProvider.stationInteractor().getStationsByRoute(wearableStationModel.getRegion(),
                        routeModel.getRouteId(), routeModel.getDirId())
                        .subscribe(
                                stations -> {
                                    compositeSubscription.remove(vehiclesHolder[0]);
                                    // A null or empty list is only logged, with no reply.
                                    if (stations != null && stations.size() > 0) {
                                        List<WearableStationModel> wearableStationModels = WearableStationModel.getStationModel(stations);
                                        String stationsList = new Gson().toJson(wearableStationModels);
                                        // Logged at error level as a trace of the full payload.
                                        LogUtils.error(LOG_TAG, "station sent: " + stationsList);
                                        // This reply uses sendMessage directly, not
                                        // sendMessageFromNewThread. It runs on whatever thread the
                                        // subscription emits on, since no scheduler is set.
                                        WearableMessageUtils.sendMessage(mClient, "/wear_transfer_stations_vehicles_response", stationsList);
                                    } else {
                                        LogUtils.error(LOG_TAG, "Stations are empty");
                                    }
                                },
                                throwable -> {
                                    compositeSubscription.remove(vehiclesHolder[0]);
                                    LogUtils.error(LOG_TAG, throwable.getMessage());
                                }

                        );
                vehiclesHolder[0] = subscription;
                compositeSubscription.add(subscription);
                break;
            }
            // Follows the same flow as the vehicle estimates path, but the ids come from a
            // WearableStationModel and its nested route, and the fetch is subscribed on the io
            // scheduler. With no observeOn, the callbacks run on the thread where the observable
            // emits.
            case "/wear_transfer_stations_estimate_for_route_request": {
                String s = new String(messageEvent.getData());
                WearableStationModel stationModel = new Gson().fromJson(s, WearableStationModel.class);
                Subscription[] estimatesHolder = new Subscription[1];
                Subscription subCache = dataProvider.estimateInteractor().getEstimatesForRoute(stationModel.getRegion(),
                        stationModel.getRoute().getRouteId(), stationModel.getRoute().getDirId(), stationModel.getStationId())
                        .subscribeOn(Schedulers.io())
                        .map(estimateModels -> WearableEstimateRequestModel.sort(estimateModels))
                        .subscribe(
                                estimatesModels -> {
                                    compositeSubscription.remove(estimatesHolder[0]);
                                    Map<Integer, List<WearableEstimateModel>> estimateAll = WearableEstimateModel.getEstimateModelMap(estimatesModels);
                                    // The map is encoded the same way as in the vehicle estimates
                                    // reply, with its Integer keys written as strings.
                                    String estimateList = new Gson().toJson(estimateAll);
                                    LogUtils.error(LOG_TAG, "estimates sent: " + estimateList);
                                    WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_estimate_for_route_response", estimateList);
                                },
                                throwable -> {
                                    compositeSubscription.remove(estimatesHolder[0]);
                                    LogUtils.error(LOG_TAG, throwable.getMessage());
                                }
                        );
                estimatesHolder[0] = subCache;
                compositeSubscription.add(subCache);
                break;
            }
            // Replies with the schedule of one route at one station, or with the no-internet reply
            // when offline.
            case "/wear_transfer_stations_schedule_request":
                if (NetworkUtils.isDeviceOnline(this)) {
                    String complexModelJson = new String(messageEvent.getData());
                    WearableComplexModel complexModel = new Gson().fromJson(complexModelJson, WearableComplexModel.class);
                    // The schedule uses the route's region, not the station's.
                    WearableStationModel station = complexModel.getStation();
                    WearableRouteModel r = complexModel.getRoute();
                    Subscription[] scheduleSubscriptionHolder = new Subscription[1];
                    // new Date() asks for the schedule as of the current moment. The raw result is
                    // mapped to ScheduleHolder before Gson encodes it.
                    Subscription scheduleSubscription = dataProvider.scheduleInteractor().getRouteSchedule(r.getRegion(),
                            station.getStationId(), r.getRouteId(), r.getDirId(), new Date()
                    ).map(ScheduleHolder::mapToScheduleHolder)
                            .subscribe(
                                    scheduleHolder -> {
                                        String s = new Gson().toJson(scheduleHolder);
                                        LogUtils.error(LOG_TAG, "Handheld.Schedule: " + s);
                                        // Another connect() attempt before sending. As in the
                                        // other paths, it does not wait for the connection.
                                        if (!mClient.isConnected()) {
                                            mClient.connect();
                                        }
                                        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_schedule_response", s);
                                        // Here the entry is removed after the reply is sent. The
                                        // error branch removes it first.
                                        compositeSubscription.remove(scheduleSubscriptionHolder[0]);
                                    },
                                    throwable -> {
                                        compositeSubscription.remove(scheduleSubscriptionHolder[0]);
                                        LogUtils.error(LOG_TAG, throwable.getMessage());
                                    }
                            );
                    scheduleSubscriptionHolder[0] = scheduleSubscription;
                    compositeSubscription.add(scheduleSubscription);
                } else {
                    WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_internet_connection_response", "");
                }
                break;
            // Replies with the phone's coordinates and has no online check. Without network, the
            // fallbacks in findCurrentLocation still give a stored pair or (0, 0).
            case "/WEAR_TRANSFER_LOCATION_REQUEST":
                findCurrentLocation((lon, lat, address) -> {
                    // The callback gives longitude first, but CoordsWear is built latitude first.
                    CoordsWear coords = new CoordsWear(lat, lon);
                    String s = new Gson().toJson(coords);

                    WearableMessageUtils.sendMessageFromNewThread(mClient, "/WEAR_TRANSFER_LOCATION_RESPONSE", s);
                });
                break;
            // Builds a share link for the phone's current place and opens the share screen on the
            // phone, or shows a Toast and sends the no-internet reply when offline.
            case "/WEAR_TRANSFER_SHARE_REQUEST": {
                if (NetworkUtils.isDeviceOnline(this)) {
                    findCurrentLocation((lon, lat, address) -> {
                        // Wraps the callback values in a Coords so that the thrift constructor
                        // below can read them through the accessors.
                        Coords coords1 = new Coords() {
                            @Override
                            public Double lon() {
                                return lon;
                            }

                            @Override
                            public Double lat() {
                                return lat;
                            }
                        };
                        // The thrift Coords constructor takes longitude first, matching the
                        // callback order.
                        com.torvifen.mosgortrans.data.internal.thrift7.Coords thriftCoords = new com.torvifen.mosgortrans.data.internal.thrift7.Coords(coords1.lon(), coords1.lat());
                        IShareInteractor shareInteractor = dataProvider.shareInteractor();
                        // A place share that carries an empty string and the current coordinates.
                        ShareEntity shareEntity = new ShareEntity(ShareTypes.Place, "", thriftCoords);
                        ISettingsInteractor settingsInteractor = dataProvider.settingsInteractor();
                        // zip waits for both the guid from the share call and the URL config, and
                        // then builds the link. With share_point P and guid G the link is
                        // P?guid=G. If either source fails, the error is only logged and the watch
                        // gets no reply.
                        Observable<String> observable = Observable.zip(
                                shareInteractor.shareEntity(shareEntity),
                                settingsInteractor.getUrlConfig(),
                                (guid, urlConfig) -> urlConfig.share_point() + "?guid=" + guid
                        );
                        observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(() -> {})
                                .subscribe(shareUrl -> {
                                            // The share text is handed to an activity started from
                                            // the service, and the watch then gets an empty
                                            // acknowledgement.
                                            WearShareActivity.startActivityFromService(this, getString(R.string.text_to_share_place, shareUrl));
                                            // The acknowledgement is sent only after the share
                                            // activity has been started.
                                            WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_share_response", "");
                                        },
                                        throwable -> LogUtils.error(LOG_TAG, "", throwable));
                    });
                } else {
                    // A Toast needs a Looper thread, so it is posted to the main looper rather
                    // than shown on the message thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Toast.makeText(WearMessageListenerService.this,
                                R.string.text_no_internet_connection, Toast.LENGTH_LONG).show();
                    });
                    // The watch gets the no-internet reply no matter when the Toast is shown.
                    WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_internet_connection_response", "");
                }
                break;
            }
            // The payload is the raw query text. searchEntities trims it and decides on the online
            // check itself.
            case "/WEAR_TRANSFER_VOICE_REQUEST":
                String query = new String(messageEvent.getData());
                searchEntities(query);
                break;
            // No payload is read. The search runs around the current location.
            case "/WEAR_TRANSFER_VOICE_NEAREST_REQUEST":
                searchNearestStations();
                break;
            case "/WEAR_TRANSFER_HOUSES_REQUEST": {
                String houseSearchEntity = new String(messageEvent.getData());
                EntityWithIdModel entity;
                // An empty payload means no street was chosen. searchHouses then requests houses
                // with street id -1.
                if (houseSearchEntity.equals("")) { //NON-NLS
                    entity = null;
                } else {
                    // Parses the raw bytes again rather than the string read above. The text is
                    // the same, so the result matches.
                    entity = new Gson().fromJson(new String(messageEvent.getData()), EntityWithIdModel.class);
                }
                searchHouses(entity);
                break;
            }
            // Plans a route between two points. The reply is the plans as JSON, a fixed error
            // text, or the no-internet reply when offline.
            case "/wear_transfer_route_plans_request": {
                if (NetworkUtils.isDeviceOnline(this)) {
                    String routePlansAsJson = new String(messageEvent.getData());
                    // The request JSON is decoded by the app's serialization and then wrapped by
                    // RoutePlanning.create.
                    RoutePlanning routePlanning = RoutePlanning.create(dataProvider.serialization().toRoutePlanning2(routePlansAsJson));

                    // When timeType is 0, a copy is stamped with the current date and time, so the
                    // branches below always see concrete fields. The decoded instance is not
                    // modified; the copy replaces it.
                    if (routePlanning.timeType == 0) {
                        // The current date and time in the device's default time zone.
                        Calendar calendar = Calendar.getInstance();
                        RoutePlanning routePlanningCopy = RoutePlanning.create(routePlanning);
                        routePlanningCopy.setTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                        routePlanning = routePlanningCopy;
                    }

                    // Seconds since the epoch, with the sign telling departure from arrival as
                    // shown below.
                    long unixTime;
                    if (routePlanning.isDepartureTime()) {
                        // GregorianCalendar uses the default time zone, so the same fields give
                        // different seconds on phones set to different zones.
                        Calendar calendar = new GregorianCalendar();
                        // Calendar.set with five fields leaves SECOND and MILLISECOND at their
                        // current values. The seconds therefore carry into unixTime, and the
                        // division by 1000 drops only the milliseconds. The month here is
                        // zero-based, matching Calendar.MONTH read at 397.
                        calendar.set(routePlanning.year, routePlanning.month, routePlanning.day, routePlanning.hour, routePlanning.minute);
                        unixTime = calendar.getTimeInMillis() / 1000;
                    } else if (routePlanning.isArrivalTime()) {
                        Calendar calendar = new GregorianCalendar();
                        calendar.set(routePlanning.year, routePlanning.month, routePlanning.day, routePlanning.hour, routePlanning.minute);
                        // Arrival time is sent as negative Unix seconds, so the sign tells the
                        // planner which kind of time it is. For example, 1500000000 s becomes
                        // -1500000000. Departure and the fallback branch send the value positive.
                        unixTime = (calendar.getTimeInMillis() / 1000) * -1;
                    } else {
                        // Neither departure nor arrival: the value is computed the same way as for
                        // departure.
                        Calendar calendar = new GregorianCalendar();
                        calendar.set(routePlanning.year, routePlanning.month, routePlanning.day, routePlanning.hour, routePlanning.minute);
                        unixTime = calendar.getTimeInMillis() / 1000;
                    }

                    // Only the first point of each point set is used, so pointA, pointB and pointM
                    // must each hold at least one point.
                    Coords orig = routePlanning.pointA.points().get(0);
                    Coords dest = routePlanning.pointB.points().get(0);
                    // The walking limit as the numeric value of the MaxWalk option.
                    int maxWalk;

                    // When the request carries no walking limit, the 3000 m option is used.
                    if (routePlanning.maxWalk == null) {
                        maxWalk = MaxWalk.WALK3000M.value;
                    } else {
                        maxWalk = routePlanning.maxWalk.value;
                    }

                    // The options carry the walking limit, the signed time narrowed to int,
                    // need_points set to true, and the transport restriction and handicapped flags
                    // copied from the request.
                    ImmutableRouteOptions.Builder builder = ImmutableRouteOptions.builder()
                            .max_walk(maxWalk)
                            .date((int) unixTime)
                            .need_points(true)
                            .restrict_transport(routePlanning.restrictTransport)
                            .handicapped(routePlanning.handicappedPerson);

                    // The intermediate point is optional. When present, only its first point is
                    // used.
                    if (routePlanning.pointM != null) {
                        Coords pointM = routePlanning.pointM.points().get(0);
                        builder.intermediate_point(pointM);
                    }

                    if (!dataProvider.localStateInteractor().preferences().getTicketSwitcherState()) {
                        builder.tickets(0);
                    }

                    // The last tickets call decides the value sent: the ticket code when the
                    // switcher is on, otherwise 0.
                    builder.tickets(dataProvider.localStateInteractor().preferences().getTicketSwitcherState() ?
                            dataProvider.localStateInteractor().preferences().getTicketCode() : 0);

                    // Holder for the subscription, filled right after subscribe returns, as in the
                    // other composite-tracked paths.
                    Subscription[] routePlansHolder = new Subscription[1];
                    // retry(1) resubscribes once after the first error, so getRoutePlans can run
                    // twice. Only a second failure reaches the error handler.
                    Subscription routeResponseObservable = dataProvider.routeInteractor().getRoutePlans(orig, dest, builder.build(), true)
                            .retry(1)
                            .subscribe(routePlans -> {
                                        LogUtils.error(LOG_TAG, "route plans received");
                                        // Encoded with the app's serialization, not with Gson as
                                        // in most other replies.
                                        String json = dataProvider.serialization().toJson(routePlans);
                                        // Only logs the client state and calls connect() when it
                                        // is down. The send below goes ahead either way.
                                        if (mClient.isConnected()) {
                                            LogUtils.error(LOG_TAG, "mClient is connected");
                                        } else {
                                            LogUtils.error(LOG_TAG, "mClient not connected");
                                            mClient.connect();
                                        }
                                        WearableMessageUtils.sendMessageFromNewThread(
                                                mClient,
                                                "/wear_transfer_route_plans_response",
                                                json);
                                        // Removed after the reply, so the request stays in the
                                        // composite until its result has gone out.
                                        compositeSubscription.remove(routePlansHolder[0]);
                                    },
                                    throwable -> {
                                        Timber.e(throwable, throwable.getMessage());
                                        // The watch receives this fixed user-facing text as the
                                        // payload of the error path, instead of the exception
                                        // message.
                                        WearableMessageUtils.sendMessageFromNewThread(
                                                mClient,
                                                "/wear_transfer_route_plans_error_response",
                                                "Невозможно построить маршрут");
                                        compositeSubscription.remove(routePlansHolder[0]);
                                    }
                            );
                    routePlansHolder[0] = routeResponseObservable;
                    compositeSubscription.add(routeResponseObservable);

                } else {
                    // The client is connected again before the no-internet reply, as in the
                    // station by id path.
                    if (!mClient.isConnected()) {
                        mClient.connect();
                    }
                    WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_internet_connection_response", "");
                }
                break;
            }
            // Replies with one station looked up by its id and region, sends an error reply on
            // failure, or sends the no-internet reply when offline.
            case "/wear_transfer_station_by_id_request": {
                if (NetworkUtils.isDeviceOnline(this)) {
                    String model = new String(messageEvent.getData());
                    WearableStationRequestModel wearStationRequestModel = new Gson().fromJson(model, WearableStationRequestModel.class);
                    // This subscription is kept in neither the field nor the composite. A null
                    // station sends no reply at all.
                    dataProvider.stationInteractor().getStationById(wearStationRequestModel.getStationId(), wearStationRequestModel.getRegionId())
                            .subscribe(station -> {
                                        // The station is wrapped in a WearableStationModel and
                                        // encoded by Gson.
                                        if (station != null) {
                                            WearableStationModel stationModel = new WearableStationModel(station);
                                            String stationModelJson = new Gson().toJson(stationModel);
                                            WearableMessageUtils.sendMessageFromNewThread(mClient,
                                                    "/wear_transfer_station_by_id_response",
                                                    stationModelJson);
                                        }
                                    },
                                    error -> {
                                        LogUtils.error(LOG_TAG, error.getMessage());
                                        // The error reply has an empty payload. The cause is only
                                        // logged.
                                        WearableMessageUtils.sendMessageFromNewThread(mClient,
                                                "/wear_transfer_station_by_id_error_response", "");
                                    });
                } else {
                    if (!mClient.isConnected()) {
                        mClient.connect();
                    }
                    WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_internet_connection_response", "");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Offline sends the empty nearest reply without reading the location.
     */
    private void searchNearestStations() {
        if (!NetworkUtils.isDeviceOnline(this)) {
            sendNearestStations(null);
        } else {
            // The callback runs later on the main thread after geocoding, or at once with the
            // stored location in the fallback cases.
            findCurrentLocation((lon, lat, address) -> {
                Coords coords1 = new Coords() {
                    @Override
                    public Double lon() {
                        return lon;
                    }

                    @Override
                    public Double lat() {
                        return lat;
                    }
                };
                // A (0, 0) pair is the "no location" value produced by getLastLocation. The watch
                // then gets an empty nearest-stations reply instead of a search around that point.
                if (coords1.lon() == 0 && coords1.lat() == 0) {
                    sendNearestStations(null);
                } else {
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    // The stations found are flattened, turned one by one into EntityWithIdModel,
                    // and collected back into one list, so the watch gets a single reply for the
                    // whole search.
                    subscription = stationInteractor.getStationsByPos(
                            ImmutableCoords.builder().lon(coords1.lon()).lat(coords1.lat()).build(),
                            500,
                            0xFFFF)
                            .flatMap(stations -> Observable.from(stations))
                            .map(station -> {
                                // Each model carries one point, the station's position.
                                List<CoordsWear> pointList = new ArrayList<>();
                                // CoordsWear takes latitude first, the reverse of the pos()
                                // accessor order used in the ImmutableCoords builders.
                                pointList.add(new CoordsWear(station.pos().lat(), station.pos().lon()));
                                // The full station is embedded as JSON. The station id is narrowed
                                // to int by intValue.
                                return new EntityWithIdModel(station.station_id().intValue(), station.name(), EntityType.STATION, new Gson().toJson(station), pointList);
                            })
                            .toList()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    stations -> sendNearestStations(stations),
                                    e -> {
                                        // An error gets the same empty reply as no stations.
                                        Timber.e(e, "searchNearest Error");
                                        sendNearestStations(null);
                                    }
                            );
                }
            });
        }
    }

    /**
     * Every nearest-stations outcome ends here: a null or empty list sends an empty payload, and
     * any other list is encoded by Gson.
     */
    final void sendNearestStations(List<EntityWithIdModel> searchResult) {
        // An empty payload is the reply for offline, no location, or no stations found.
        String s = "";
        if (searchResult != null && !searchResult.isEmpty()) {
            // The list is capped at MAX_SEARCH_RESULTS. For example, 120 stations send only the
            // first 50. subList returns a view of searchResult, not a copy.
            List<EntityWithIdModel> sendStationsList = searchResult.size() > MAX_SEARCH_RESULTS ? searchResult.subList(0, MAX_SEARCH_RESULTS) : searchResult;
            // Gson encodes the capped list, so the watch receives at most MAX_SEARCH_RESULTS
            // entries.
            s = new Gson().toJson(sendStationsList);
        }
        // connect() is attempted before sending but is not awaited.
        if (!mClient.isConnected()) {
            mClient.connect();
        }
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_nearest_response", s);
    }

    /**
     * Searches routes and entities matching the query near the current location, and replies
     * through sendSearchResult.
     */
    public void searchEntities(String query) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The previous request was cancelled before this online check, so an offline query also
        // stops a pending one.
        if (NetworkUtils.isDeviceOnline(this)) {
            // Uses only the coordinates. The geocoded address is ignored.
            findCurrentLocation((lon, lat, address) -> {
                Coords myCoords = new Coords() {
                    @Override
                    public Double lon() {
                        return lon;
                    }

                    @Override
                    public Double lat() {
                        return lat;
                    }
                };

                // A (0, 0) pair means no location is known. An empty result is sent instead of
                // searching around that point.
                if (myCoords.lon() == 0 && myCoords.lat() == 0) {
                    sendSearchResult(null);
                } else {
                    // The query is trimmed before searching. Errors are logged only, so the watch
                    // gets no reply on failure.
                    subscription = locationInteractor.getRoutesAndEntitiesWithIdByText(query.trim(), myCoords, e -> Log.v("TAGGG", "Error from service 2: ", e))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    searchResult -> sendSearchResult(searchResult),
                                    e -> Log.v("TAGGG", "Error from service 2: ", e)
                            );
                }
            });
        } else {
            // Offline gets the same empty reply as a missing location.
            sendSearchResult(null);
        }
    }


    /**
     * Every voice search outcome ends here with one reply on the voice response path.
     */
    final void sendSearchResult(Pair<List<EntityWithId>, List<Route>> searchResult) {
        // Filled only when there are entities. Otherwise the payload stays the empty string.
        List<EntityWithIdModel> sendStationsList = new ArrayList<>();
        String searchResultJson = "";
        // Only the entity list is sent. The routes in searchResult.second are not included, and an
        // empty entity list also yields an empty payload.
        if (searchResult != null && !searchResult.first.isEmpty()) {
            for (EntityWithId entityWithId : searchResult.first) {
                // Each EntityWithId is converted to the wear model in list order.
                sendStationsList.add(new EntityWithIdModel(entityWithId));
            }
            searchResultJson = new Gson().toJson(sendStationsList);
        }
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/WEAR_TRANSFER_VOICE_RESPONSE", searchResultJson);
    }

    /**
     * Returns (0, 0) when no location has been stored. Callers treat exactly that pair as "no
     * location".
     */
    public Coords getLastLocation() {
        // Reads the JSON that findCurrentLocation stores after each fresh fix. It needs
        // serialization and preferences, which onCreate sets only after injection.
        Coords coords = serialization.toCoords(preferences.lastLocation());
        if (coords == null) {
            coords = ImmutableCoords.builder().lon(0d).lat(0d).build();
        }
        return coords;
    }

    /**
     * Gets the phone's position for a callback. With a fresh fix it stores the fix and
     * reverse-geocodes it, then calls back on the main thread. Otherwise it calls back at once
     * with the stored location or (0, 0).
     */
    private void findCurrentLocation(LocationCallback callback) {
        Location location;
        try {

            // connect() does not wait, so the client may still be unconnected for the read below.
            if (!mClient.isConnected()) {
                mClient.connect();
            }

            // A missing location permission or an unconnected client can throw here. The catch
            // below handles either with the stored-location fallback.
            location = LocationServices.FusedLocationApi.getLastLocation(mClient);

            if (location != null) {
                // With a null callback, the fix is only stored and not geocoded.
                if (callback != null) {
                    // Geocoding runs on the io scheduler, and its outcome is delivered on the main
                    // thread.
                    dataProvider.geocodingInteractor().reverseGeocode(ImmutableCoords.builder().
                            lat(location.getLatitude()).lon(location.getLongitude()).build()).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(
                                    addressAndRegion -> callback.onLocation(location.getLongitude(), location.getLatitude(),
                                            addressAndRegion == null ? null : addressAndRegion.address()),
                                    throwable -> {

                                        // When geocoding fails, the stored last location is used
                                        // instead of the fresh fix. An error message is sent when
                                        // nothing is stored, but the callback still runs with (0,
                                        // 0), so each caller's own zero check decides its reply.
                                        Coords coords = getLastLocation();
                                        if (coords.lon() == 0 && coords.lat() == 0) {
                                            WearableMessageUtils.sendMessageFromNewThread(mClient,
                                                    "/wear_transfer_location_error_response", "");
                                        }
                                        callback.onLocation(
                                                coords.lon(),
                                                coords.lat(),
                                                null);
                                        Timber.e(throwable, "Error getting address");
                                    }
                            );

                    // The fresh fix is stored as soon as it is read, before geocoding finishes, so
                    // later fallbacks see it even if geocoding fails.
                    Coords coords = ImmutableCoords.builder().lat(location.getLatitude()).lon(location.getLongitude()).build();
                    // Stored as JSON through the app's serialization, which is the form
                    // getLastLocation reads back.
                    String json = dataProvider.serialization().toJson(coords);
                    dataProvider.localStateInteractor().preferences().setLastLocation(json);
                }
            }
            // With no fix available, the stored location is used, and the same (0, 0) rule applies
            // as in the geocoding error path.
            if (location == null) {
                // A null fix gets the stored location, or (0, 0) when nothing is stored.
                Coords coords = getLastLocation();
                if (coords.lon() == 0 && coords.lat() == 0) {
                    WearableMessageUtils.sendMessageFromNewThread(mClient,
                            "/wear_transfer_location_error_response", "");
                }
                callback.onLocation(
                        coords.lon(),
                        coords.lat(),
                        null);
            }
        } catch (SecurityException | IllegalStateException e) {
            // The catch falls back like the null-fix branch: error reply on (0, 0), then the
            // callback, then a log entry.
            Coords coords = getLastLocation();
            if (coords.lon() == 0 && coords.lat() == 0) {
                WearableMessageUtils.sendMessageFromNewThread(mClient,
                        "/wear_transfer_location_error_response", "");
            }
            callback.onLocation(coords.lon(), coords.lat(), null);
            LogUtils.error(LOG_TAG, "On location.", e);
        }
    }

    /**
     * Replies with the houses of one street, or with an empty payload when none are found or the
     * lookup fails.
     */
    private void searchHouses(EntityWithIdModel streetEntity) {
        // -1 is the street id used when the entity is null or has no districts. Otherwise the
        // first district's id is used.
        int streetId = -1;
        // Only the first district is used, even when the entity lists several.
        if (streetEntity != null && streetEntity.getDistricts() != null && !streetEntity.getDistricts().isEmpty()) {
            streetId = streetEntity.getDistricts().get(0).getDistrictId();
        }

        // Shares the single subscription field with the estimates, nearest and search paths.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Fetched on the io scheduler and delivered on the main thread.
        subscription = locationInteractor.getHousesByStreet(streetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        addresses -> {
                            if (addresses != null && !addresses.isEmpty()) {
                                // toBlocking().single() returns the converted list directly,
                                // because Observable.from over an in-memory list completes on the
                                // calling thread.
                                List<EntityWithIdModel> newAddresses = Observable
                                        .from(addresses)
                                        .map(address -> {
                                            // The id is the hash code of the house string, so
                                            // equal house strings get equal ids. The address joins
                                            // the street name and house, for example "Main St" and
                                            // "12" give "Main St, 12".
                                            return new EntityWithIdModel(
                                                    ImmutableEntityWithId.builder()
                                                            .id(address.value().hashCode())
                                                            .json("")
                                                            .name(address.value())
                                                            .addPoints(address.location())
                                                            .address(streetEntity.getName() + ", " + address.value())
                                                            .buildingNumber(address.value())
                                                            .type(EntityType.BUILDING)
                                                            .build()
                                            );
                                        })
                                        .toList().toBlocking().single();
                                WearableMessageUtils.sendMessageFromNewThread(
                                        mClient,
                                        "/WEAR_TRANSFER_HOUSES_RESPONSE",
                                        new Gson().toJson(newAddresses));
                            } else {
                                // An empty house list sends the same empty payload as an error.
                                WearableMessageUtils.sendMessageFromNewThread(
                                        mClient,
                                        "/WEAR_TRANSFER_HOUSES_RESPONSE",
                                        "");
                            }
                        },
                        error -> {
                            // The error itself is not logged; the watch only gets the empty reply.
                            WearableMessageUtils.sendMessageFromNewThread(
                                    mClient,
                                    "/WEAR_TRANSFER_HOUSES_RESPONSE",
                                    "");
                        }
                );
    }

    /**
     * Data changes get no handling beyond the base class.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        super.onDataChanged(dataEventBuffer);
    }

    /**
     * Only logs. Pending requests do not wait for this callback.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogUtils.error(LOG_TAG, "GoogleApiClient has been connected - MApp");
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogUtils.error(LOG_TAG, "GoogleApiClient connection suspended - MApp");
    }

    /**
     * Only logs the error message. Nothing retries the connection from here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtils.error(LOG_TAG, "GoogleApiClient connection failed. MApp " + connectionResult.getErrorMessage());
    }

    /**
     * Blocking per node: each await() waits for the node list and the channel. A null channel or a
     * null export file throws here.
     */
    private void sendDatabaseFile(GoogleApiClient client, Context context) {
        // Blocks until the list of connected nodes is known.
        NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(client).await();
        for (Node node : result.getNodes()) {
            ChannelApi.OpenChannelResult openChannelResult = Wearable.ChannelApi.openChannel(client, node.getId(), "/wear_transfer_database").await();
            Channel ch = openChannelResult.getChannel();
            // The database is exported again inside the loop, once per node.
            ch.sendFile(client, Uri.fromFile(Db.exportDatabase(context)));
            // Logged right after sendFile is called, without waiting for the transfer to finish.
            LogUtils.error(LOG_TAG, "Database transfer completed");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Location-settings results arrive here and are ignored.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {

    }
}

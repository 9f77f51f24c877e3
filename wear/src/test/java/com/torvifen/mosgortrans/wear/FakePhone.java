/*
 * Answers the watch's requests over the Wearable APIs from the phone's side. start() builds the
 * phone, registers Service as this process's listener in place of WearMessageListenerService, and
 * waits until a first message has been heard. Service hands every message to onMessageReceived.
 * That method records paths containing "request" and queues them on one worker thread, where
 * answer() picks a handler by path, fetches from the DataProvider with blocking calls and ends in
 * reply(). Tests flip online and location between requests to change what later handlers see, and
 * read requests and replies to check what crossed the link.
 */
package com.torvifen.mosgortrans.wear;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.support.v4.util.Pair;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.realm.Db;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.Address;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRouteOptions;
import com.torvifen.mosgortrans.data.model.MaxWalk;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableComplexModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateRequestModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationRequestModel;
import com.torvifen.mosgortrans.wear.service.WearMessageListenerService;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's side of the watch link in a watch test: it answers each request path with the reply
 * the phone app's WearMessageListenerService sends, built from the data layer's models with data
 * fetched from the stand-in server. Like that service in the phone's own process, it hears the
 * requests on the link's thread, whatever the watch's main thread is doing: it is in the listener
 * service of this process, in front of the watch's own. The phone's own database is a Db in a
 * folder of its own, exported and sent over the ChannelApi on a sync request.
 */
public final class FakePhone {
    /**
     * Static because Service is created by the framework and has no other way to reach the phone.
     * Volatile because it is set on the test's thread and read on the link's thread. Each start()
     * replaces it.
     */
    private static volatile FakePhone current;

    /**
     * Sent in place of the usual reply by handlers that check online first. The location, houses
     * and database handlers do not check.
     */
    private static final String INTERNET = "/wear_transfer_internet_connection_response";

    /** Whether the phone has internet; off, it answers as the phone does when offline. */
    public volatile boolean online = true;
    /** The phone's location (Библиотека), or null when it has none. */
    public volatile Coords location = ImmutableCoords.builder().lat(55.758).lon(37.61).build();
    /** The paths of the requests received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The paths of the replies sent, in order. */
    public final List<String> replies = new CopyOnWriteArrayList<>();
    /**
     * Set by any message heard, the phone's own /phone_started included. start() polls it.
     */
    private volatile boolean listening;

    private final GoogleApiClient client;
    private final DataProvider data;
    private final ISerialization serialization;
    private final Context phoneContext;
    /**
     * A single thread answers requests one at a time in arrival order. The blocking awaits in
     * reply() and nodes() therefore stay off the link's thread. Daemon, so a pending task cannot
     * keep the test JVM alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FakePhone");
        thread.setDaemon(true);
        return thread;
    });

    private FakePhone() {
        // Connected here because nodes(), reply() and the data item in sendPlannedRoute all use
        // this client.
        client = new GoogleApiClient.Builder(Watch.app()).addApi(Wearable.API).build();
        client.connect();
        data = Watch.data();
        // As the phone app sets it at its start.
        data.localStateInteractor().preferences().setRegionId(Watch.REGION);
        serialization = data.serialization();
        // The phone's files and external cache go under cacheDir/phone, so its Db is kept apart
        // from the watch's files in the same app.
        final File root = new File(Watch.app().getCacheDir(), "phone");
        // Only these two directories are redirected. Every other call goes to the watch's
        // application context.
        phoneContext = new ContextWrapper(Watch.app()) {
            @Override
            public File getFilesDir() {
                return folder(root, "files");
            }

            @Override
            public File getExternalCacheDir() {
                return folder(root, "cache");
            }
        };
    }

    /**
     * Creates the folder if needed and returns it either way. The result of mkdirs is not checked.
     */
    private static File folder(File root, String name) {
        File folder = new File(root, name);
        folder.mkdirs();
        return folder;
    }

    /** The phone, listening. The link makes the listener service at its first message: the phone sends one now. */
    public static FakePhone start() throws Exception {
        FakePhone phone = new FakePhone();
        // Set before the service is registered, so the first message already has a phone to go to.
        current = phone;
        ShadowPackageManager packages = shadowOf(Watch.app().getPackageManager());
        ComponentName service = new ComponentName(Watch.app(), Service.class);
        // With the watch's own service removed and Service added under the BIND_LISTENER filter,
        // the link binds Service. Service calls super, so the watch's handling still runs after
        // the phone's.
        packages.removeService(new ComponentName(Watch.app(), WearMessageListenerService.class));
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter("com.google.android.gms.wearable.BIND_LISTENER"));
        // Sent from the worker because reply() blocks on awaits. Hearing it sets listening, which
        // the wait below checks.
        phone.worker.execute(() -> phone.reply("/phone_started", ""));
        Watch.until("the phone listening", () -> phone.listening);
        return phone;
    }

    /** This process's listener service: the watch's, with the phone hearing each message first. */
    public static final class Service extends WearMessageListenerService {
        @Override
        public void onMessageReceived(MessageEvent event) {
            // The phone runs first, so a request is recorded and queued before the watch's own
            // handling of the same message.
            current.onMessageReceived(event);
            super.onMessageReceived(event);
        }
    }

    /** Saves a favourite in the phone's database, as its screens do. */
    public void saveFavourite(EntityWithId favourite) {
        // A new Db over the phone's context each call, so the favourite ends up in the phone's
        // database, which a later database request exports.
        new Db(phoneContext, serialization).addToFavorites(favourite);
    }

    /** "Send to watch" of the phone's planned route screen: the data item with the plan. */
    public void sendPlannedRoute(RoutePlanning2 planning, RoutePlan plan, boolean showTime) {
        // The data map carries a list of five single-key maps in this order: planning JSON, plan
        // time, timestamp, plan JSON, show-time flag.
        PutDataMapRequest request = PutDataMapRequest.create("/wear_transfer_planned_route_scheme");
        DataMap mapRoutePlanning = new DataMap(), mapRoutePlan = new DataMap(), mapTime = new DataMap(),
                mapShowTime = new DataMap(), mapTimestamp = new DataMap();
        mapRoutePlanning.putString("/wear_transfer_route_planning_2_json", serialization.toJson(planning));
        // The current time makes each put a new content, so sending the same plan twice still
        // reaches the watch as a change.
        mapTimestamp.putString("/timestamp", "" + System.currentTimeMillis());
        mapTime.putInt("/wear_transfer_route_planning_time", plan.time());
        mapRoutePlan.putString("/wear_transfer_route_plan", serialization.toJson(plan));
        // The flag travels as an int, 1 for true and 0 for false.
        mapShowTime.putInt("/wear_transfer_route_planning_show_time", showTime ? 1 : 0);
        ArrayList<DataMap> list = new ArrayList<>();
        list.add(mapRoutePlanning);
        list.add(mapTime);
        list.add(mapTimestamp);
        list.add(mapRoutePlan);
        list.add(mapShowTime);
        request.getDataMap().putDataMapArrayList("/wear_transfer_planned_route_scheme", list);
        // setUrgent asks for prompt delivery rather than batched sync.
        Wearable.DataApi.putDataItem(client, request.asPutDataRequest().setUrgent());
    }

    private void onMessageReceived(MessageEvent event) {
        // Set before the filter, so replies heard by this node also count as listening.
        listening = true;
        final String path = event.getPath();
        final String payload = new String(event.getData());
        // This node also hears the phone's own replies: only requests are answered.
        if (path.toLowerCase().contains("request")) {
            requests.add(path);
            // A handler that throws is logged and sends nothing, so the watch gets no reply for
            // that path. Later requests are still answered.
            worker.execute(() -> {
                try {
                    answer(path, payload);
                } catch (RuntimeException e) {
                    Log.e("FakePhone", "Cannot answer " + path, e);
                }
            });
        }
    }

    /** The phone service's handler of each path. */
    private void answer(String path, String payload) {
        Gson gson = new Gson();
        switch (path) {
            case "/wear_transfer_request_database":
                // The database is exported afresh for each connected node and sent over its own
                // channel. Nothing is sent for a node when the export gives null or the channel
                // cannot be opened.
                for (Node node : nodes()) {
                    Channel channel = Wearable.ChannelApi.openChannel(client, node.getId(), "/wear_transfer_database")
                            .await().getChannel();
                    File file = Db.exportDatabase(phoneContext);
                    if (file != null && channel != null) {
                        channel.sendFile(client, Uri.fromFile(file));
                    }
                }
                break;
            case "/wear_transfer_stations_request": {
                // The payload is an EntityWithIdModel whose JSON is a route. Its region, route id
                // and direction id pick the stations. An empty or null list gets no reply.
                Route route = serialization.toRoute(gson.fromJson(payload, EntityWithIdModel.class).getJson());
                List<Station> stations = data.stationInteractor()
                        .getStationsByRoute(route.region(), route.route_id(), route.dir_id()).toBlocking().first();
                if (stations != null && !stations.isEmpty()) {
                    reply("/wear_transfer_stations", gson.toJson(WearableStationModel.getStationModel(stations)));
                }
                break;
            }
            case "/wear_transfer_stations_vehicle_estimates_request": {
                WearableEstimateRequestModel request = gson.fromJson(payload, WearableEstimateRequestModel.class);
                List<Estimate> estimates = data.estimateInteractor().getEstimatesForRoute(request.getRegionId(),
                        request.getRouteId(), request.getDirId(), request.getStationId()).toBlocking().first();
                // Estimates are sorted first and then grouped into a map keyed by station id,
                // which is sent as a single JSON object.
                Map<Integer, List<WearableEstimateModel>> byStation =
                        WearableEstimateModel.getEstimateModelMap(WearableEstimateRequestModel.sort(estimates));
                reply("/wear_transfer_stations_vehicle_estimates_response", gson.toJson(byStation));
                break;
            }
            case "/wear_transfer_stations_estimates_request": {
                // The offline check comes before the payload is parsed, so offline requests are
                // not parsed at all.
                if (!online) {
                    reply(INTERNET, "");
                    break;
                }
                WearableStationModel station = gson.fromJson(payload, WearableStationModel.class);
                List<Estimate> estimates = data.estimateInteractor()
                        .getAllEstimatesForStation(station.getStationId(), station.getRegion()).toBlocking().first();
                reply("/wear_transfer_stations_estimates_response", gson.toJson(WearableEstimateModel.getEstimateModel(estimates)));
                break;
            }
            case "/wear_transfer_station_by_id_request": {
                if (!online) {
                    reply(INTERNET, "");
                    break;
                }
                WearableStationRequestModel request = gson.fromJson(payload, WearableStationRequestModel.class);
                // A failing lookup gets the error response. A null station gets no reply at all.
                try {
                    Station station = data.stationInteractor()
                            .getStationById(request.getStationId(), request.getRegionId()).toBlocking().first();
                    if (station != null) {
                        reply("/wear_transfer_station_by_id_response", gson.toJson(new WearableStationModel(station)));
                    }
                } catch (RuntimeException e) {
                    reply("/wear_transfer_station_by_id_error_response", "");
                }
                break;
            }
            case "/wear_transfer_stations_schedule_request": {
                if (!online) {
                    reply(INTERNET, "");
                    break;
                }
                WearableComplexModel complex = gson.fromJson(payload, WearableComplexModel.class);
                WearableRouteModel route = complex.getRoute();
                // The schedule asked for is the one for the current date, for the route and
                // direction at the payload's station.
                ScheduleHolder schedule = data.scheduleInteractor().getRouteSchedule(route.getRegion(),
                        complex.getStation().getStationId(), route.getRouteId(), route.getDirId(), new Date())
                        .map(ScheduleHolder::mapToScheduleHolder).toBlocking().first();
                reply("/wear_transfer_stations_schedule_response", gson.toJson(schedule));
                break;
            }
            case "/wear_transfer_route_plans_request":
                if (!online) {
                    reply(INTERNET, "");
                    break;
                }
                routePlans(payload);
                break;
            case "/WEAR_TRANSFER_LOCATION_REQUEST": {
                // There is no online check here. With no location, the error reply goes first and
                // then this response carries (0, 0).
                Coords coords = currentLocation();
                reply("/WEAR_TRANSFER_LOCATION_RESPONSE", gson.toJson(new CoordsWear(coords.lat(), coords.lon())));
                break;
            }
            case "/WEAR_TRANSFER_SHARE_REQUEST": {
                if (!online) {
                    reply(INTERNET, "");
                    break;
                }
                Coords coords = currentLocation();
                // The share coordinates are passed longitude first to this constructor.
                ShareEntity place = new ShareEntity(ShareTypes.Place, "",
                        new com.torvifen.mosgortrans.data.internal.thrift7.Coords(coords.lon(), coords.lat()));
                // The share link is built and then discarded. The call waits for both the share
                // and the URL config, and a failure in either ends in the catch of
                // onMessageReceived with no reply.
                Observable.zip(data.shareInteractor().shareEntity(place), data.settingsInteractor().getUrlConfig(),
                        (guid, urlConfig) -> urlConfig.share_point() + "?guid=" + guid).toBlocking().first();
                reply("/wear_transfer_share_response", "");
                break;
            }
            case "/WEAR_TRANSFER_VOICE_REQUEST": {
                // Offline, or with the (0, 0) that currentLocation returns after its error reply,
                // no search runs and the reply is empty, which reply() sends as no payload.
                Coords coords = online ? currentLocation() : null;
                List<EntityWithIdModel> found = new ArrayList<>();
                if (coords != null && !(coords.lat() == 0 && coords.lon() == 0)) {
                    found = search(payload, coords);
                }
                reply("/WEAR_TRANSFER_VOICE_RESPONSE", found.isEmpty() ? "" : gson.toJson(found));
                break;
            }
            case "/WEAR_TRANSFER_VOICE_NEAREST_REQUEST": {
                Coords coords = online ? currentLocation() : null;
                List<EntityWithIdModel> nearest = new ArrayList<>();
                if (coords != null && !(coords.lat() == 0 && coords.lon() == 0)) {
                    // Each station becomes a STATION entity with its own JSON and its position as
                    // the only point.
                    for (Station station : data.stationInteractor().getStationsByPos(coords, 500, 0xFFFF).toBlocking().first()) {
                        List<CoordsWear> points = new ArrayList<>();
                        points.add(new CoordsWear(station.pos().lat(), station.pos().lon()));
                        nearest.add(new EntityWithIdModel(station.station_id(), station.name(), EntityType.STATION,
                                gson.toJson(station), points));
                    }
                }
                reply("/wear_transfer_nearest_response", nearest.isEmpty() ? "" : gson.toJson(nearest));
                break;
            }
            case "/WEAR_TRANSFER_HOUSES_REQUEST": {
                // An empty payload gives no street and id -1. The street's id is the district id
                // of its first district. A failed lookup is treated as no houses.
                EntityWithIdModel street = payload.isEmpty() ? null : gson.fromJson(payload, EntityWithIdModel.class);
                int streetId = -1;
                if (street != null && street.getDistricts() != null && !street.getDistricts().isEmpty()) {
                    streetId = street.getDistricts().get(0).getDistrictId();
                }
                List<Address> houses;
                try {
                    houses = data.locationSearchInteractor().getHousesByStreet(streetId).toBlocking().first();
                } catch (RuntimeException e) {
                    houses = new ArrayList<>();
                }
                List<EntityWithIdModel> buildings = new ArrayList<>();
                for (Address house : houses) {
                    // The id is the hash of the house text, so two houses with the same text share
                    // an id. The address is "street name, house", for example "Tverskaya, 12".
                    buildings.add(new EntityWithIdModel(ImmutableEntityWithId.builder()
                            .id(house.value().hashCode()).json("").name(house.value()).addPoints(house.location())
                            .address(street.getName() + ", " + house.value()).buildingNumber(house.value())
                            .type(EntityType.BUILDING).build()));
                }
                reply("/WEAR_TRANSFER_HOUSES_RESPONSE", buildings.isEmpty() ? "" : gson.toJson(buildings));
                break;
            }
            default:
                break;
        }
    }

    /** The entities (not the routes) the phone's search finds for the text near the point. */
    public ArrayList<EntityWithIdModel> search(String text, Coords near) {
        // The text is trimmed. The routes half of the result is dropped and the callback argument
        // does nothing.
        Pair<List<EntityWithId>, List<Route>> found = data.locationSearchInteractor()
                .getRoutesAndEntitiesWithIdByText(text.trim(), near, e -> { }).toBlocking().first();
        ArrayList<EntityWithIdModel> entities = new ArrayList<>();
        for (EntityWithId entity : found.first) {
            entities.add(new EntityWithIdModel(entity));
        }
        return entities;
    }

    /** As the phone plans a saved trip: its time (now when it has none), first points, walk limit and tickets. */
    private void routePlans(String payload) {
        RoutePlanning planning = RoutePlanning.create(serialization.toRoutePlanning2(payload));
        // A timeType of 0 means the planning carries no time. The current year, month, day, hour
        // and minute are set on a copy, and the copy is used from here on.
        if (planning.timeType == 0) {
            Calendar now = Calendar.getInstance();
            RoutePlanning copy = RoutePlanning.create(planning);
            copy.setTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            planning = copy;
        }
        Calendar calendar = new GregorianCalendar();
        // Calendar.set leaves the seconds and milliseconds of the moment the calendar was made, so
        // the time is not whole minutes. The month is zero-based, as Calendar uses.
        calendar.set(planning.year, planning.month, planning.day, planning.hour, planning.minute);
        // Seconds since the epoch, negated for an arrival time. For example, 1,700,000,000 becomes
        // -1,700,000,000 when isArrivalTime() is true.
        long unixTime = calendar.getTimeInMillis() / 1000 * (planning.isArrivalTime() ? -1 : 1);
        ImmutableRouteOptions.Builder options = ImmutableRouteOptions.builder()
                .max_walk(planning.maxWalk == null ? MaxWalk.WALK3000M.value : planning.maxWalk.value)
                .date((int) unixTime)
                .need_points(true)
                .restrict_transport(planning.restrictTransport)
                .handicapped(planning.handicappedPerson);
        if (planning.pointM != null) {
            // Only the first point of the intermediate place is used, as with points A and B
            // below.
            options.intermediate_point(planning.pointM.points().get(0));
        }
        boolean tickets = data.localStateInteractor().preferences().getTicketSwitcherState();
        // The ticket code is sent only when the ticket switch is on. Otherwise tickets is 0.
        options.tickets(tickets ? data.localStateInteractor().preferences().getTicketCode() : 0);
        try {
            RoutePlans plans = data.routeInteractor().getRoutePlans(planning.pointA.points().get(0),
                    planning.pointB.points().get(0), options.build(), true).retry(1).toBlocking().first();
            reply("/wear_transfer_route_plans_response", serialization.toJson(plans));
        } catch (RuntimeException e) {
            reply("/wear_transfer_route_plans_error_response", "Невозможно построить маршрут");
        }
    }

    /** The phone's location, or (0, 0) after an error reply when it has none. */
    private Coords currentLocation() {
        // The volatile field is read once, so a test that changes it between the null check and
        // the return cannot split the two.
        Coords coords = location;
        if (coords == null) {
            reply("/wear_transfer_location_error_response", "");
            // The voice handlers treat (0, 0) as no location and skip their lookups.
            return ImmutableCoords.builder().lat(0d).lon(0d).build();
        }
        return coords;
    }

    private List<Node> nodes() {
        // Blocks on the worker until the node list comes back. The list can be empty, and then
        // reply() sends nothing.
        return Wearable.NodeApi.getConnectedNodes(client).await().getNodes();
    }

    /** To every connected node, an empty text as no payload, as the phone's WearableMessageUtils sends. */
    private void reply(String path, String text) {
        // Empty or null text goes as a null payload. Other text is encoded with the platform's
        // default charset.
        byte[] bytes = text == null || text.isEmpty() ? null : text.getBytes();
        for (Node node : nodes()) {
            // Each send is awaited before the next, one node after another.
            Wearable.MessageApi.sendMessage(client, node.getId(), path, bytes).await();
        }
        // Recorded only after every node's send has completed, so a test that sees the path here
        // knows the messages are out.
        replies.add(path);
    }
}

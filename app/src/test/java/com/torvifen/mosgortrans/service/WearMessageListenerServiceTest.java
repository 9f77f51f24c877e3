/*
 * Runs each wear request path against the phone service inside one Robolectric process, with the
 * self-link property set so WatchSide's messages reach the service and the answers come back. Each
 * test builds the request from models read through DataProvider, which talks to the test server
 * started once per class. It sends the request with WatchSide.send, decodes WatchSide.reply and
 * checks ids, names and routes from the server's data. Cases that need a location plant a last
 * known GPS fix through setLocation, and the offline case removes the active network first.
 * Failures are expected as empty payloads on the response, error or no-internet paths.
 */
package com.torvifen.mosgortrans.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlanning2;
import com.torvifen.mosgortrans.data.model.MaxWalk;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableComplexModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateRequestModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationRequestModel;
import com.torvifen.mosgortrans.gui.wearsync.WearShareActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;
import stubserver.thrift.ShareEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's WearMessageListenerService answers what the watch sends over the link, with the
 * data the stand-in server computed.
 */
@RunWith(RobolectricTestRunner.class)
public class WearMessageListenerServiceTest {
    /**
     * Passed unchanged to every station, route and estimate lookup.
     */
    private static final int REGION = 45000000;
    /**
     * Kept so the share test can read the server's base URL and the shares it recorded.
     */
    private static StubServer server;

    private App app;
    private DataProvider provider;
    private WatchSide watch;

    @BeforeClass
    public static void server() throws Exception {
        // Must be set before any WatchSide is built, because its constructor connects at once.
        System.setProperty("wearable.link.self", "true");
        server = TestServer.start();
    }

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        provider = app.feather().instance(DataProvider.class);
        // A new WatchSide for each test, so recorded messages do not carry over from one test to
        // the next.
        watch = new WatchSide(app);
    }

    @Test
    public void databaseRequestSendsTheExportedDatabaseWithTheFavourites() throws Exception {
        IFavoritesInteractor favorites = provider.localStateInteractor().favorites();
        Station station = provider.stationInteractor().getStationById(1003, REGION).toBlocking().first();
        // Station 1003 is stored with its JSON as the only favourite, so the exported database has
        // exactly one entry to check after the transfer.
        favorites.addToFavorites(ImmutableEntityWithId.builder().id(1003).name(station.name()).type(EntityType.STATION)
                .json(provider.serialization().toJson(station)).build());

        // The path alone asks for the database; the body is empty.
        watch.send("/wear_transfer_request_database", "");
        // The database arrives over a channel rather than in a message, and is written into the
        // cache dir.
        File received = watch.receiveFile("/wear_transfer_database", new File(app.getCacheDir(), "received.realm"));

        WatchSide.assertDatabaseHoldsFavourite(app, provider, received, "Торговые ряды");
    }

    @Test
    public void stationsOfARouteOnTheStationsAndVehiclesPaths() {
        Route route = provider.routeInteractor().getRouteById(REGION, 101, 0).toBlocking().first();
        // The route goes out as an EntityWithIdModel whose id is Route.PK's unique key, with the
        // route serialized by the data layer.
        watch.send("/wear_transfer_stations_request", new Gson().toJson(
                new EntityWithIdModel(Route.PK.getUniqueKey(route), route.name(), EntityType.ROUTE, provider.serialization().toJson(route))));
        // one at a time: the service's handlers cancel one another's pending requests when they end
        watch.reply("/wear_transfer_stations");
        // Station 1001 with route 101 attached asks the vehicles path for the stations of that
        // same route.
        WearableStationModel station = new WearableStationModel(provider.stationInteractor().getStationById(1001, REGION).toBlocking().first());
        station.setRoute(new WearableRouteModel(route));
        watch.send("/wear_transfer_stations_vehicles_request", new Gson().toJson(station));

        // Both answers must list the route's stations in the order 1001 to 1005, and the first
        // must carry the server's name.
        for (String path : Arrays.asList("/wear_transfer_stations", "/wear_transfer_stations_vehicles_response")) {
            List<WearableStationModel> stations = new Gson().fromJson(watch.reply(path),
                    new TypeToken<List<WearableStationModel>>() { }.getType());
            List<Integer> ids = new ArrayList<>();
            for (WearableStationModel model : stations) {
                ids.add(model.getStationId());
            }
            assertEquals(path, Arrays.asList(1001, 1002, 1003, 1004, 1005), ids);
            assertEquals("Садовая площадь", stations.get(0).getName());
        }
    }

    @Test
    public void estimatesOfARouteOnTheVehicleEstimatesAndEstimateForRoutePaths() {
        watch.send("/wear_transfer_stations_vehicle_estimates_request",
                new Gson().toJson(new WearableEstimateRequestModel(REGION, 1008, 212, 1)));
        // Waits for this answer before sending the second request, for the reason given in the
        // stations test.
        watch.reply("/wear_transfer_stations_vehicle_estimates_response");
        WearableStationModel station = new WearableStationModel(provider.stationInteractor().getStationById(1002, REGION).toBlocking().first());
        station.setRoute(new WearableRouteModel(provider.routeInteractor().getRouteById(REGION, 212, 1).toBlocking().first()));
        watch.send("/wear_transfer_stations_estimate_for_route_request", new Gson().toJson(station));

        for (String path : Arrays.asList("/wear_transfer_stations_vehicle_estimates_response",
                "/wear_transfer_stations_estimate_for_route_response")) {
            Map<Integer, List<WearableEstimateModel>> byStation = new Gson().fromJson(watch.reply(path),
                    new TypeToken<Map<Integer, List<WearableEstimateModel>>>() { }.getType());
            // Both paths answer a map keyed by station id; the key set must be exactly these four
            // ids, and station 1002's first estimate must be for route 212, direction 1.
            assertEquals(path, new HashSet<>(Arrays.asList(1008, 1007, 1002, 1006)), byStation.keySet());
            WearableEstimateModel estimate = byStation.get(1002).get(0);
            assertEquals(212, estimate.getRouteId());
            assertEquals(1, estimate.getRouteDirId());
        }
    }

    @Test
    public void stationEstimatesRequestAnswersTheEstimatesOfAllRoutesThere() {
        Station station = provider.stationInteractor().getStationById(1002, REGION).toBlocking().first();
        watch.send("/wear_transfer_stations_estimates_request", new Gson().toJson(new WearableStationModel(station)));

        List<WearableEstimateModel> estimates = new Gson().fromJson(watch.reply("/wear_transfer_stations_estimates_response"),
                new TypeToken<List<WearableEstimateModel>>() { }.getType());
        Set<Integer> routes = new HashSet<>();
        for (WearableEstimateModel estimate : estimates) {
            // Every estimate must be for the station sent, and together they must cover exactly
            // routes 101 and 212.
            assertEquals(1002, estimate.getStationId());
            routes.add(estimate.getRouteId());
        }
        assertEquals(new HashSet<>(Arrays.asList(101, 212)), routes);
    }

    @Test
    public void stationEstimatesRequestWithNoStationGetsAnEmptyAnswer() {
        // An empty body carries no station, yet the service still answers on the response path,
        // with an empty payload.
        watch.send("/wear_transfer_stations_estimates_request", "");

        assertEquals("", watch.reply("/wear_transfer_stations_estimates_response"));
    }

    @Test
    public void scheduleRequestAnswersTheScheduleOfTheRouteAtTheStation() {
        WearableStationModel station = new WearableStationModel(provider.stationInteractor().getStationById(1003, REGION).toBlocking().first());
        WearableRouteModel route = new WearableRouteModel(provider.routeInteractor().getRouteById(REGION, 307, 0).toBlocking().first());
        // Station 1003 and route 307 in direction 0 travel together in one complex model.
        watch.send("/wear_transfer_stations_schedule_request", new Gson().toJson(new WearableComplexModel(station, route)));

        ScheduleHolder holder = new Gson().fromJson(watch.reply("/wear_transfer_stations_schedule_response"), ScheduleHolder.class);
        assertEquals(2, holder.getScheduleItems().size());
        // day doubles through 1, 2, 4, 8, 16, 32 and 64, and each of these seven single-bit values
        // must have a schedule.
        for (int day = 1; day <= 64; day *= 2) {
            assertTrue("day " + day, holder.containsScheduleOnDay(day));
        }
    }

    @Test
    public void locationRequestAnswersTheDeviceLocationAndStoresIt() {
        // Planted before the request because the service answers from the last known fix.
        setLocation(app, 55.7601, 37.6002);

        watch.send("/WEAR_TRANSFER_LOCATION_REQUEST", "");

        CoordsWear coords = new Gson().fromJson(watch.reply("/WEAR_TRANSFER_LOCATION_RESPONSE"), CoordsWear.class);
        assertEquals(55.7601, coords.lat(), 1e-9);
        assertEquals(37.6002, coords.lon(), 1e-9);
        // The fix is also stored as the preferences' last location; only its longitude is compared
        // after converting back.
        assertEquals(37.6002, provider.serialization().toCoords(provider.localStateInteractor().preferences().lastLocation()).lon(), 1e-9);
        // A known fix must not also produce the error message.
        assertFalse(watch.received("/wear_transfer_location_error_response"));
    }

    @Test
    public void requestsWithNoKnownLocationGetTheLocationErrorAndEmptyAnswers() {
        // No setLocation here, so there is neither a permission nor a fix, and all three
        // location-bound requests fail.
        watch.send("/WEAR_TRANSFER_LOCATION_REQUEST", "");
        watch.send("/WEAR_TRANSFER_VOICE_REQUEST", "Речная");
        watch.send("/WEAR_TRANSFER_VOICE_NEAREST_REQUEST", "");

        // The location response still arrives, with zero coordinates, and the error path, voice
        // and nearest each get an empty payload.
        CoordsWear coords = new Gson().fromJson(watch.reply("/WEAR_TRANSFER_LOCATION_RESPONSE"), CoordsWear.class);
        assertEquals(0, coords.lat(), 0);
        assertEquals(0, coords.lon(), 0);
        assertEquals("", watch.reply("/wear_transfer_location_error_response"));
        assertEquals("", watch.reply("/WEAR_TRANSFER_VOICE_RESPONSE"));
        assertEquals("", watch.reply("/wear_transfer_nearest_response"));
    }

    @Test
    public void shareRequestOpensTheShareScreenWithTheServersLinkAndAnswers() {
        setLocation(app, 55.7601, 37.6002);

        watch.send("/WEAR_TRANSFER_SHARE_REQUEST", "");

        // The share request is answered with an empty payload and starts WearShareActivity.
        assertEquals("", watch.reply("/wear_transfer_share_response"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WearShareActivity.class.getName(), started.getComponent().getClassName());
        String text = started.getStringExtra("EXTRA_SHARE_TEXT");
        // The expected prefix is the localized share template filled with the server's
        // share_point.html link up to the guid.
        String prefix = app.getString(R.string.text_to_share_place, server.baseUrl() + "share_point.html?guid=");
        assertTrue(text, text.startsWith(prefix));
        // The text after the prefix is the guid the server recorded, and the finish point of that
        // share must equal the planted fix.
        ShareEntity shared = server.shares().get(text.substring(prefix.length()));
        assertNotNull(text, shared);
        assertEquals(55.7601, shared.finish.lat, 1e-9);
        assertEquals(37.6002, shared.finish.lon, 1e-9);
    }

    @Test
    public void voiceRequestAnswersTheEntitiesFoundByTheText() {
        setLocation(app, 55.7601, 37.6002);

        // The text is sent with spaces around it, and the three matches below must still be found.
        watch.send("/WEAR_TRANSFER_VOICE_REQUEST", " Речная ");

        List<EntityWithIdModel> found = new Gson().fromJson(watch.reply("/WEAR_TRANSFER_VOICE_RESPONSE"),
                new TypeToken<List<EntityWithIdModel>>() { }.getType());
        Set<String> names = new HashSet<>();
        for (EntityWithIdModel entity : found) {
            // Keys combine type and name because the station and the street share one name.
            names.add(entity.getType() + " " + entity.getName());
        }
        assertTrue(names.toString(), names.contains("STATION Речная улица"));
        assertTrue(names.toString(), names.contains("STREET Речная улица"));
        assertTrue(names.toString(), names.contains("POI Гостиница «Речная»"));
    }

    @Test
    public void nearestRequestAnswersTheStationsAroundTheDevice() {
        setLocation(app, 55.7601, 37.6002);

        watch.send("/WEAR_TRANSFER_VOICE_NEAREST_REQUEST", "");

        List<EntityWithIdModel> found = new Gson().fromJson(watch.reply("/wear_transfer_nearest_response"),
                new TypeToken<List<EntityWithIdModel>>() { }.getType());
        // Exactly one result is expected around the planted fix: station 1001.
        assertEquals(1, found.size());
        assertEquals(1001, found.get(0).getId());
        assertEquals("Садовая площадь", found.get(0).getName());
        assertEquals(EntityType.STATION, found.get(0).getType());
    }

    @Test
    public void housesRequestAnswersTheHousesOfTheStreet() {
        EntityWithId street = null;
        // Looks the street up by text through the data layer, takes the entities from the first
        // element of the result pair and keeps the last STREET; the callback does nothing.
        for (EntityWithId entity : provider.locationSearchInteractor().getRoutesAndEntitiesWithIdByText("Речная",
                ImmutableCoords.builder().lat(55.7601).lon(37.6002).build(), e -> { }).toBlocking().first().first) {
            if (entity.type() == EntityType.STREET) {
                street = entity;
            }
        }
        assertNotNull(street);
        watch.send("/WEAR_TRANSFER_HOUSES_REQUEST", new Gson().toJson(new EntityWithIdModel(street)));

        List<EntityWithIdModel> houses = new Gson().fromJson(watch.reply("/WEAR_TRANSFER_HOUSES_RESPONSE"),
                new TypeToken<List<EntityWithIdModel>>() { }.getType());
        List<String> addresses = new ArrayList<>();
        for (EntityWithIdModel house : houses) {
            assertEquals(EntityType.BUILDING, house.getType());
            addresses.add(house.getAddress());
        }
        // Order is checked as well: 10 comes after 6, so plain string sorting would not pass.
        assertEquals(Arrays.asList("Речная улица, 2", "Речная улица, 4", "Речная улица, 6", "Речная улица, 10"),
                addresses);
    }

    @Test
    public void housesRequestWithNoStreetGetsAnEmptyAnswer() {
        // An empty body carries no street and gets an empty payload on the response path.
        watch.send("/WEAR_TRANSFER_HOUSES_REQUEST", "");

        assertEquals("", watch.reply("/WEAR_TRANSFER_HOUSES_RESPONSE"));
    }

    @Test
    public void routePlansRequestAnswersThePlansBetweenThePoints() {
        // Serialized with the data layer's own serializer rather than Gson, and the reply is
        // decoded the same way below.
        watch.send("/wear_transfer_route_plans_request", provider.serialization().toJson(ImmutableRoutePlanning2.builder()
                .pointA(stationEntity(1001)).pointB(stationEntity(1005))
                .walkPlanningType(WalkPlanType.UNKNOWN).maxWalk(MaxWalk.WALK3000M)
                .timeType(0).year(0).month(0).day(0).hour(0).minute(0).handicappedPerson(false)
                .build()));

        RoutePlans plans = provider.serialization().toRoutePlans(watch.reply("/wear_transfer_route_plans_response"));
        Set<Integer> routes = new HashSet<>();
        for (RoutePlan plan : plans.plans()) {
            for (RoutePart part : plan.parts()) {
                // Parts without transport are skipped; route 101 must appear among the routes used
                // by the plans.
                if (part.transport() != null) {
                    routes.add(part.transport().route_id());
                }
            }
        }
        assertTrue(routes.toString(), routes.contains(101));
    }

    @Test
    public void stationByIdRequestAnswersTheStation() {
        watch.send("/wear_transfer_station_by_id_request", new Gson().toJson(new WearableStationRequestModel(1003, REGION)));

        WearableStationModel station = new Gson().fromJson(watch.reply("/wear_transfer_station_by_id_response"),
                WearableStationModel.class);
        assertEquals(1003, station.getStationId());
        assertEquals("Торговые ряды", station.getName());
        Set<Integer> routes = new HashSet<>();
        for (WearableRouteModel route : station.getRoutes()) {
            routes.add(route.getRouteId());
        }
        // Station 1003 must carry exactly routes 101 and 307.
        assertEquals(new HashSet<>(Arrays.asList(101, 307)), routes);
    }

    @Test
    public void stationByIdRequestForAnUnknownStationGetsTheErrorAnswer() {
        // An unknown id is answered with an empty message on the error path instead of the normal
        // response.
        watch.send("/wear_transfer_station_by_id_request", new Gson().toJson(new WearableStationRequestModel(9999, REGION)));

        assertEquals("", watch.reply("/wear_transfer_station_by_id_error_response"));
    }

    @Test
    public void requestsNeedingTheInternetGetTheNoInternetAnswerOffline() {
        // Clearing the active network makes the device appear offline to the service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        setLocation(app, 55.7601, 37.6002);
        // Each of these five requests must get one no-internet answer; the body {} is sent to
        // every one.
        List<String> paths = Arrays.asList("/wear_transfer_stations_estimates_request", "/wear_transfer_stations_schedule_request",
                "/WEAR_TRANSFER_SHARE_REQUEST", "/wear_transfer_route_plans_request", "/wear_transfer_station_by_id_request");
        for (String path : paths) {
            watch.send(path, "{}");
        }
        // Voice and nearest are sent apart from the list because offline they answer on their own
        // paths with empty payloads and do not add to the no-internet count.
        watch.send("/WEAR_TRANSFER_VOICE_REQUEST", "Речная");
        watch.send("/WEAR_TRANSFER_VOICE_NEAREST_REQUEST", "");

        // Waits for one no-internet message per listed request, because reply only returns the
        // first.
        WatchSide.waitFor("an answer to each request",
                () -> watch.count("/wear_transfer_internet_connection_response") == paths.size());
        assertEquals("", watch.reply("/wear_transfer_internet_connection_response"));
        assertEquals("", watch.reply("/WEAR_TRANSFER_VOICE_RESPONSE"));
        assertEquals("", watch.reply("/wear_transfer_nearest_response"));
        // A toast with the no-internet text is shown, and the share request starts no activity
        // while offline.
        assertEquals(app.getString(R.string.text_no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private EntityWithId stationEntity(int id) {
        Station station = provider.stationInteractor().getStationById(id, REGION).toBlocking().first();
        // A station entity carrying its JSON and its position as a point, as the route plan
        // request needs.
        return ImmutableEntityWithId.builder().id(id).name(station.name()).type(EntityType.STATION)
                .json(provider.serialization().toJson(station)).addPoints(station.pos()).build();
    }

    private static void setLocation(Context context, double lat, double lon) {
        // Grants both location permissions first; the no-location test grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Turns GPS on and plants the fix as its last known location in the manager's shadow.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}

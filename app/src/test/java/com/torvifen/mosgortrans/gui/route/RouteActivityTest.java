/*
 * Opens RouteActivity under Robolectric through RouteActivity.startActivity, the way a vehicle
 * tap, a station screen or a stored route opens it. It checks the station list, estimates, map,
 * timetables, direction change, favourites and reminder hand-off against the test server. setUp
 * takes the DataProvider from the app's injector and plants a RequestLog; its counts of logged
 * request messages show which server calls ran. open keeps the ActivityController, so tearDown, or
 * a test partway through, can close the screen before the log tree is removed. Waits go through
 * ScreenTestKit.waitFor, and rows are found by the station name they show.
 */
package com.torvifen.mosgortrans.gui.route;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableRoute;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.map.MapController;
import com.torvifen.mosgortrans.gui.reminder.AlarmActivity;
import com.torvifen.mosgortrans.gui.route.ScreenTestKit.RequestLog;
import com.torvifen.mosgortrans.gui.route.ScreenTestKit.ServerCutOff;
import com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import timber.log.Timber;

import static com.torvifen.mosgortrans.gui.route.ScreenTestKit.shownText;
import static com.torvifen.mosgortrans.gui.route.ScreenTestKit.shows;
import static com.torvifen.mosgortrans.gui.route.ScreenTestKit.startedBy;
import static com.torvifen.mosgortrans.gui.route.ScreenTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route screen, started as its callers start it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    private static final int REGION = 45000000;
    private static StubServer server;

    private DataProvider dataProvider;
    private ISerialization serialization;
    private RequestLog log;
    /**
     * Set by open and cleared by close, so tearDown only closes a screen that is still open.
     */
    private ActivityController<RouteActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        ScreenTestKit.resetLeftovers();
        dataProvider = ((App) RuntimeEnvironment.getApplication()).feather().instance(DataProvider.class);
        serialization = dataProvider.serialization();
        // Planted for each test and uprooted in tearDown, so counts cover only the current test.
        log = RequestLog.plant();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            close();
        }
        log.uproot();
    }

    private void close() {
        // Pending work is settled before the lifecycle is wound down, so queued steps finish while
        // the screen still exists.
        ScreenTestKit.settle();
        controller.pause().stop().destroy();
        controller = null;
    }

    @Test
    public void routeShowsStationsLineVehiclesAndRefreshedEstimates() throws Exception {
        // An auto-update time of 1 makes the screen ask for estimates again soon enough for the
        // final wait, which needs at least two estimate requests.
        dataProvider.localStateInteractor().preferences().setAutoUpdateTime(1);
        RouteActivity activity = openAsVehicleTap(101, 0);
        RouteFragment fragment = fragment(activity);

        // The row's start-time view turns visible only once estimates for that station arrive.
        waitFor("stations with estimates", () -> row(fragment, "Библиотека") != null
                && row(fragment, "Библиотека").findViewById(R.id.station_start_time).isShown());
        assertTrue(shows(activity, "101"));
        assertTrue(shows(activity, "5 остановок"));
        assertTrue(shows(activity, "Садовая площадь"));
        assertTrue(shows(activity, "Речной вокзал"));
        TextView firstEstimate = (TextView) row(fragment, "Библиотека").findViewById(R.id.station_start_time);
        // Each estimate is shown in minutes.
        assertTrue(firstEstimate.getText().toString(), firstEstimate.getText().toString().endsWith("мин"));

        GoogleMap map = fragment.map.map();
        // An empty name suffix matches every stop marker, and five of them match the five stations
        // listed.
        waitFor("stations and vehicles on the map", () -> titled(map, "Остановка", "").size() == 5
                && !titled(map, "Автобус", "101").isEmpty());
        assertTrue(log.count("get_all_regions complete") > 0);
        List<Coords> line = dataProvider.routeInteractor().getRouteCoords(REGION, 101, 0).toBlocking().first();
        assertTrue("the route line", drawsLine(map, line));
        // The camera must frame the whole line, so each point of the route has to lie inside the
        // visible bounds.
        LatLngBounds shown = map.getProjection().getVisibleRegion().latLngBounds;
        for (Coords c : line) {
            assertTrue(shown.contains(new LatLng(c.lat(), c.lon())));
        }

        // Two requests for route 101 direction 0 at station 1001 show that the auto-update ran at
        // least once.
        waitFor("estimates asked again", () -> log.count("get_estimates_for_route 101 0 1001 complete") >= 2);
    }

    @Test
    public void routeFromAStationWithAStoredLastLocationShowsStationsAndLine() throws Exception {
        // A stored last location makes the map add a current-location marker, counted below.
        dataProvider.localStateInteractor().preferences().setLastLocation(
                serialization.toJson(ImmutableCoords.builder().lat(55.7552).lon(37.6203).build()));
        Station station = dataProvider.stationInteractor().getStationById(1003, REGION).toBlocking().first();
        Route route = dataProvider.routeInteractor().getRouteById(REGION, 101, 0).toBlocking().first();
        RouteActivity activity = open(startedBy(host -> RouteActivity.startActivity(host, station, route, serialization)));

        MapController map = fragment(activity).map;
        List<Coords> line = dataProvider.routeInteractor().getRouteCoords(REGION, 101, 0).toBlocking().first();
        // map() can be null until the map is ready, so it is checked before the markers.
        waitFor("stations and the line on the map", () -> map.map() != null
                && titled(map.map(), "Остановка", "").size() == 5 && drawsLine(map.map(), line));
        assertEquals(1, titled(map.map(), activity.getString(R.string.map_popup_current_location), "").size());
    }

    @Test
    public void routeFromAStationOpensItsTimetableAndTheListGoesWhereTheAppScrollsIt() throws Exception {
        Station station = dataProvider.stationInteractor().getStationById(1002, REGION).toBlocking().first();
        Route route = dataProvider.routeInteractor().getRouteById(REGION, 101, 1).toBlocking().first();
        // As on a device: the stations come after the screen is first drawn (so the sheet expands
        // with its callback, which asks for the timetable), and the timetable after the estimates.
        CountDownLatch drawn = new CountDownLatch(1);
        // Released once estimates show, letting the timetable response go on.
        CountDownLatch estimated = new CountDownLatch(1);
        // Blocks whichever thread logs a completion message: the stations message waits for drawn
        // and the timetable message for estimated, each for at most 15 s.
        Timber.Tree order = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                CountDownLatch after = "get_stations_by_route 101 1 complete".equals(message) ? drawn
                        : "get_route_schedule 101 1 complete".equals(message) ? estimated : null;
                try {
                    if (after != null) {
                        after.await(15, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the interrupted thread can still see it.
                    Thread.currentThread().interrupt();
                }
            }
        };
        Timber.plant(order);
        try {
            RouteActivity activity = open(startedBy(host -> RouteActivity.startActivity(host, station, route, serialization)));
            // open has returned, so the screen has been drawn once and the stations may now
            // arrive.
            drawn.countDown();
            RouteFragment fragment = fragment(activity);
            waitFor("estimates", () -> row(fragment, "Библиотека") != null
                    && row(fragment, "Библиотека").findViewById(R.id.station_start_time).isShown());
            estimated.countDown();
            waitFor("the station's timetable", () -> timetable(row(fragment, "Библиотека")) != null);

            // After the timetable expands a row, scrolling to 0 must put the first row flush at
            // the top of the list.
            fragment.scrollToPosition(0);
            ScreenTestKit.settle();
            View first = fragment.stationRecycler.getChildAt(0);
            assertEquals(0, fragment.stationRecycler.getChildAdapterPosition(first));
            assertEquals(0, first.getTop());
        } finally {
            // Removed in finally so the blocking tree never outlives this test.
            Timber.uproot(order);
        }
    }

    @Test
    public void stationTapShowsItsTimetableByDayAndReloadsAfterAFailedLoad() throws Exception {
        RouteActivity activity = openAsVehicleTap(101, 0);
        RouteFragment fragment = fragment(activity);
        waitFor("stations", () -> row(fragment, "Торговые ряды") != null);

        // Tapping the header row expands the list; the direction block then sits in the first
        // child.
        fragment.stationRecycler.getChildAt(0).performClick();
        waitFor("the expanded list", () -> shownText(fragment.stationRecycler, "Садовая площадь") != null
                && fragment.stationRecycler.getChildAt(0).findViewById(R.id.change_route_direction_block) != null);
        row(fragment, "Торговые ряды").performClick();
        waitFor("the timetable", () -> timetable(row(fragment, "Торговые ряды")) != null);
        DayOfWeekPagerAdapter days = timetable(row(fragment, "Торговые ряды"));
        // One page per weekday, starting on Monday.
        assertEquals(7, days.getCount());
        assertEquals("Пн", days.getPageTitle(0).toString());
        assertTrue(log.count("get_route_schedule 101 0 complete") > 0);

        // Requests fail while the cut-off is in place; restore runs in finally so the reload below
        // and later tests reach the server.
        ServerCutOff cutOff = new ServerCutOff();
        try {
            row(fragment, "Речная улица").performClick();
            waitFor("the load error", () -> row(fragment, "Речная улица").findViewById(R.id.station_schedule_loading_error).isShown());
            assertTrue(shows(activity, activity.getString(R.string.text_schedule_loading_error)));
        } finally {
            cutOff.restore();
        }
        // The reload button fetches the timetable again and hides the error.
        row(fragment, "Речная улица").findViewById(R.id.btn_reload_schedule).performClick();
        waitFor("the timetable after reload", () -> timetable(row(fragment, "Речная улица")) != null);
        assertFalse(row(fragment, "Речная улица").findViewById(R.id.station_schedule_loading_error).isShown());
    }

    @Test
    public void reverseDirectionShowsTheOtherDirection() throws Exception {
        RouteActivity activity = openAsVehicleTap(101, 0);
        RouteFragment fragment = fragment(activity);
        waitFor("stations", () -> row(fragment, "Библиотека") != null);
        assertEquals("Садовая площадь", header(fragment, R.id.start_point_name));

        // The direction switch sits in the header, which is the list's first child.
        fragment.stationRecycler.getChildAt(0).findViewById(R.id.change_route_direction).performClick();
        waitFor("the reverse direction", () -> "Речной вокзал".equals(header(fragment, R.id.start_point_name)));
        assertEquals("Садовая площадь", header(fragment, R.id.end_point_name));
        // The swap loads direction 1 of route 101 and its stations from the server.
        assertTrue(log.count("get_route_by_id 101 1 complete") > 0);
        assertTrue(log.count("get_stations_by_route 101 1 complete") > 0);
    }

    @Test
    public void favouriteToggles() throws Exception {
        RouteActivity activity = openAsVehicleTap(212, 0);
        waitFor("stations", () -> row(fragment(activity), "Театральная") != null);
        assertEquals(activity.getString(R.string.action_add_to_favorite), favouriteItemTitle(activity));

        // One menu item both adds and removes; its title says which will happen next.
        shadowOf(activity).clickMenuItem(R.id.action_add_to_favorite);
        List<EntityWithId> favourites = dataProvider.localStateInteractor().favorites().favorites("").toBlocking().first();
        assertEquals(1, favourites.size());
        assertEquals(EntityType.ROUTE, favourites.get(0).type());
        // The favourite is stored as the route's JSON.
        assertEquals(212, serialization.toRoute(favourites.get(0).json()).route_id().intValue());
        assertEquals(activity.getString(R.string.action_remove_from_favorite), favouriteItemTitle(activity));

        shadowOf(activity).clickMenuItem(R.id.action_add_to_favorite);
        assertTrue(dataProvider.localStateInteractor().favorites().favorites("").toBlocking().first().isEmpty());
        assertEquals(activity.getString(R.string.action_add_to_favorite), favouriteItemTitle(activity));
    }

    @Test
    public void reminderOpensForTheSelectedStation() throws Exception {
        Station station = dataProvider.stationInteractor().getStationById(1003, REGION).toBlocking().first();
        Route route = dataProvider.routeInteractor().getRouteById(REGION, 307, 0).toBlocking().first();
        RouteActivity activity = open(startedBy(host -> RouteActivity.startActivity(host, station, route, serialization)));
        waitFor("stations", () -> row(fragment(activity), "Торговые ряды") != null);

        // The reminder item starts AlarmActivity with the selected station and the route list as
        // JSON extras.
        shadowOf(activity).clickMenuItem(R.id.action_create_reminder);
        Intent reminder = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals(1003, serialization.toStation(reminder.getStringExtra(
                "com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_STATION")).station_id().intValue());
        assertTrue(reminder.getStringExtra("com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_ROUTE_LIST")
                .contains("\"route_id\":307"));
    }

    @Test
    public void failedLoadMissingReverseDirectionAndMetroReminderShowTheCodesMessages() throws Exception {
        Route route = dataProvider.routeInteractor().getRouteById(REGION, 101, 0).toBlocking().first();
        Route gone = ImmutableRoute.copyOf(route).withRoute_id(999);
        // The server does not know route id 999, so loading the screen fails.
        RouteActivity failed = open(startedBy(host -> RouteActivity.startActivity(host, null, serialization.toJson(gone))));
        waitFor("the load error", () -> shows(failed, failed.getString(R.string.route_loading_error)));
        // Each case gets its own screen; close clears the controller so the next open starts
        // fresh.
        close();

        // With no other directions, the direction switch only shows a message and leaves the
        // header as it was.
        Route oneWay = ImmutableRoute.copyOf(route).withOther_dirs(new ArrayList<Integer>());
        RouteActivity activity = open(startedBy(host -> RouteActivity.startActivity(host, null, serialization.toJson(oneWay))));
        RouteFragment fragment = fragment(activity);
        waitFor("stations", () -> row(fragment, "Библиотека") != null);
        fragment.stationRecycler.getChildAt(0).findViewById(R.id.change_route_direction).performClick();
        waitFor("no reverse message", () -> shows(activity, activity.getString(R.string.text_no_reverse_route)));
        assertEquals("Садовая площадь", header(fragment, R.id.start_point_name));
        close();

        // For route 401 the reminder item only shows the metro refusal and starts no activity.
        RouteActivity metro = openAsVehicleTap(401, 0);
        waitFor("stations", () -> row(fragment(metro), "Центральная") != null);
        shadowOf(metro).clickMenuItem(R.id.action_create_reminder);
        waitFor("metro refusal", () -> shows(metro, metro.getString(R.string.cant_create_reminders_for_metro_routes)));
        assertNull(shadowOf(metro).getNextStartedActivity());
    }

    /** As MapController's vehicle tap: the route by id, as JSON, with no station. */
    private RouteActivity openAsVehicleTap(int routeId, int dir) throws Exception {
        Route route = dataProvider.routeInteractor().getRouteById(REGION, routeId, dir).toBlocking().first();
        return open(startedBy(host -> RouteActivity.startActivity(host, null, serialization.toJson(route))));
    }

    private RouteActivity open(Intent intent) {
        // setup runs create, start and resume; the controller is kept so close can wind it down.
        controller = Robolectric.buildActivity(RouteActivity.class, intent).setup();
        return controller.get();
    }

    private static RouteFragment fragment(RouteActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RouteFragment) {
                return (RouteFragment) f;
            }
        }
        // A screen without a RouteFragment among its fragments fails the test.
        throw new AssertionError("no RouteFragment");
    }

    /** The shown list row that names the station. */
    private static View row(RouteFragment fragment, String station) {
        // Only rows currently laid out are searched, so a station scrolled off screen gives null
        // and the caller's wait keeps polling.
        RecyclerView list = fragment.stationRecycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.point_name);
            if (name != null && station.contentEquals(name.getText())) {
                return row;
            }
        }
        return null;
    }

    private static String header(RouteFragment fragment, int id) {
        // Reads from the first child, the header row, and gives null when that row lacks the view.
        TextView view = (TextView) fragment.stationRecycler.getChildAt(0).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static DayOfWeekPagerAdapter timetable(View row) {
        // A null row, a missing or hidden pager, or a different adapter all give null, which the
        // waits treat as not ready yet.
        ViewPager pager = row == null ? null : pager(row);
        return pager != null && pager.isShown() && pager.getAdapter() instanceof DayOfWeekPagerAdapter
                ? (DayOfWeekPagerAdapter) pager.getAdapter() : null;
    }

    /** The row's day pager (the list gives it a new id at each bind). */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a line on the map runs from the first to the last of the route's points. */
    private static boolean drawsLine(GoogleMap map, List<Coords> line) {
        // Only the end points are compared, so any polyline from the route's first point to its
        // last counts.
        LatLng first = new LatLng(line.get(0).lat(), line.get(0).lon());
        LatLng last = new LatLng(line.get(line.size() - 1).lat(), line.get(line.size() - 1).lon());
        for (Polyline polyline : map.getPolylines()) {
            List<LatLng> points = polyline.getOptions().getPoints();
            if (points.get(0).equals(first) && points.get(points.size() - 1).equals(last)) {
                return true;
            }
        }
        return false;
    }

    /** Markers titled kind, a line break, then a name ending with name. */
    private static List<Marker> titled(GoogleMap map, String kind, String name) {
        // Prefix and suffix are tested separately, so an empty name matches every marker of the
        // kind.
        List<Marker> found = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            String title = marker.getTitle();
            if (title != null && title.startsWith(kind) && title.endsWith(name)) {
                found.add(marker);
            }
        }
        return found;
    }

    private static String favouriteItemTitle(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Fails with an assertion when the menu lacks the item, before the title is read from it.
        assertNotNull(toolbar.getMenu().findItem(R.id.action_add_to_favorite));
        return toolbar.getMenu().findItem(R.id.action_add_to_favorite).getTitle().toString();
    }
}

/*
 * Exercises StationScheduleActivity through its startActivity overloads, which take a station
 * object, station JSON, a search entity, or an id with a region, against a StubServer shared by
 * the class. ScreenTestKit captures the intent each overload builds, polls the screen, and
 * supplies a RequestLog whose entries such as "get_station_by_id 1005 complete" let tests assert
 * which server calls finished. setUp resolves the DataProvider from the app's injector and plants
 * a new log; tearDown settles, takes the activity through pause, stop and destroy, and removes the
 * log. Stations are fetched through stationInteractor with the same REGION the screen is given, so
 * the test compares against the data the screen loads. The open helper keeps the controller in a
 * field, so tearDown only closes an activity a test actually opened.
 */
package com.torvifen.mosgortrans.gui.stationschedule;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableStation;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.map.MapActivity;
import com.torvifen.mosgortrans.gui.reminder.AlarmActivity;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.gui.route.ScreenTestKit;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import stubserver.thrift.ShareEntity;
import stubserver.thrift.ShareTypes;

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
 * The station screen, started as the map popup, search and favourites start it, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StationScheduleActivityTest {
    /**
     * The region passed to every by-id station lookup, both in the test and to the screen.
     */
    private static final int REGION = 45000000;
    /**
     * Prefix joined with an extra name to form the extra keys that the reminder intent carries.
     */
    private static final String ALARM = "com.torvifen.mosgortrans.gui.reminder.AlarmActivity.";
    private static StubServer server;

    private Application app;
    private DataProvider dataProvider;
    private ISerialization serialization;
    private RequestLog log;
    /**
     * Set by open so tearDown can close the activity the test started.
     */
    private ActivityController<StationScheduleActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        ScreenTestKit.resetLeftovers();
        app = RuntimeEnvironment.getApplication();
        dataProvider = ((App) app).feather().instance(DataProvider.class);
        serialization = dataProvider.serialization();
        // A new RequestLog for each test; it is removed in tearDown.
        log = RequestLog.plant();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            ScreenTestKit.settle();
            controller.pause().stop().destroy();
        }
        log.uproot();
    }

    @Test
    public void stationFromTheMapShowsRoutesByNextArrivalAndTheSelectedRoutesTimetable() throws Exception {
        StationScheduleActivity activity = openFromMap(1002);

        // Three conditions together: four route rows, a time on the first row, and a timetable
        // pager showing.
        waitFor("routes with arrivals and a timetable", () -> activity.routesList.getChildCount() == 4
                && arrivalMinutes(activity, 0) < Integer.MAX_VALUE && timetable(activity) != null);
        assertEquals("Библиотека", activity.stationName.getText().toString());
        assertEquals(View.GONE, activity.viewOnMap.getVisibility());
        // Each row's minutes must be no greater than the next row's; a row with no time counts as
        // Integer.MAX_VALUE, so such rows can only come last.
        for (int i = 1; i < 4; i++) {
            assertTrue(arrivalMinutes(activity, i - 1) <= arrivalMinutes(activity, i));
        }
        RouteInfoAdapter routes = (RouteInfoAdapter) activity.routesList.getAdapter();
        Route first = routes.getRoutes().get(0);
        // The first route in the list is selected by default, and its direction name heads the
        // timetable.
        assertEquals(first, routes.getSelected());
        assertEquals(first.dir_name(), activity.txtDirName.getText().toString());
        // The timetable pager for the selected route has 7 pages.
        assertEquals(7, timetable(activity).getCount());

        // The route a row stands for is read from its tag, then the row is clicked to select it.
        Route second = (Route) activity.routesList.getChildAt(1).getTag();
        activity.routesList.getChildAt(1).performClick();
        assertEquals(second, routes.getSelected());
        assertEquals(second.dir_name(), activity.txtDirName.getText().toString());
        // Selecting a route loads its schedule; the log entry names that route's id and direction
        // id.
        waitFor("the second route's timetable", () -> timetable(activity) != null
                && log.count("get_route_schedule " + second.route_id() + " " + second.dir_id() + " complete") > 0);

        // back from the settings with a shorter refresh
        dataProvider.localStateInteractor().preferences().setAutoUpdateTime(1);
        controller.pause().resume();
        // Two completed estimate requests show that estimates were requested again after pause and
        // resume.
        waitFor("estimates asked again", () -> log.count("get_all_estimates_for_station 1002 complete") >= 2);
    }

    @Test
    public void searchOpensByIdAndMetroStopsOpenTheRouteScreen() throws Exception {
        EntityWithId found = null;
        // The search runs near the given coordinates, and the loop keeps the last STATION among
        // the results.
        for (EntityWithId entity : dataProvider.locationSearchInteractor().getEntitiesWithIdByText("Речной вокзал",
                ImmutableCoords.builder().lat(55.749).lon(37.64).build(), null).toBlocking().first()) {
            if (entity.type() == EntityType.STATION) {
                found = entity;
            }
        }
        assertNotNull(found);
        // An effectively final copy, so the lambda below can capture it.
        EntityWithId searched = found;
        StationScheduleActivity activity = open(startedBy(host -> StationScheduleActivity.startActivity(host, searched, serialization)));
        waitFor("the station by id", () -> "Речной вокзал".equals(activity.stationName.getText().toString())
                && activity.routesList.getChildCount() == 2);
        // Opened from a search entity, the screen loads the station by id from the server.
        assertTrue(log.count("get_station_by_id 1005 complete") > 0);
        // Unlike the map popup, this start shows the map button.
        assertEquals(View.VISIBLE, activity.viewOnMap.getVisibility());

        Station metro = station(1012);
        // For station 1012 the same overload produces a RouteActivity intent instead, carrying
        // route 401 and the station.
        Intent redirected = startedBy(host -> StationScheduleActivity.startActivity(host, metro, serialization, true));
        assertEquals(RouteActivity.class.getName(), redirected.getComponent().getClassName());
        assertEquals(401, serialization.toRoute(redirected.getStringExtra(
                "com.torvifen.mosgortrans.gui.route.RouteActivity.ARG_ROUTE")).route_id().intValue());
        assertEquals(1012, serialization.toStation(redirected.getStringExtra(
                "com.torvifen.mosgortrans.gui.route.RouteActivity.ARG_STATION")).station_id().intValue());
    }

    @Test
    public void favouriteToggles() throws Exception {
        StationScheduleActivity activity = openFromMap(1003);
        waitFor("routes", () -> activity.routesList.getChildCount() > 0);

        // The first click stores exactly one favourite, station 1003, and switches the item title
        // to the remove label.
        shadowOf(activity).clickMenuItem(R.id.action_add_to_favorite);
        List<EntityWithId> favourites = dataProvider.localStateInteractor().favorites().favorites("").toBlocking().first();
        assertEquals(1, favourites.size());
        assertEquals(EntityType.STATION, favourites.get(0).type());
        assertEquals(1003, favourites.get(0).id());
        assertEquals(activity.getString(R.string.action_remove_from_favorite), favouriteItemTitle(activity));

        // A second click removes it and restores the add label.
        shadowOf(activity).clickMenuItem(R.id.action_add_to_favorite);
        assertTrue(dataProvider.localStateInteractor().favorites().favorites("").toBlocking().first().isEmpty());
        assertEquals(activity.getString(R.string.action_add_to_favorite), favouriteItemTitle(activity));
    }

    @Test
    public void shareSendsTheStationOrTheCurrentPlaceToTheServerAndTheShareChooser() throws Exception {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled with a last known location at 55.751, 37.631 stamped with the current
        // time, for the current-place share below.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.751);
        here.setLongitude(37.631);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        StationScheduleActivity activity = openFromMap(1004);
        waitFor("routes", () -> activity.routesList.getChildCount() > 0);

        // The address button shares the station; the chooser starts once the server has stored the
        // share.
        share(activity, R.id.button_address);
        waitFor("the share chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        ShareEntity station = shared(activity, R.string.text_to_share_finish);
        assertEquals(ShareTypes.Finish, station.type);
        assertEquals("Речная улица", station.name_finish);

        share(activity, R.id.button_current_location);
        // Sharing the current place first asks for fine location permission; the test grants it
        // and calls onRequestPermissionsResult with the recorded request code.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor("the share chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        ShareEntity place = shared(activity, R.string.text_to_share_place);
        assertEquals(ShareTypes.Place, place.type);
        // The place name must equal the app's own reverse geocoding of the same coordinates.
        assertEquals(dataProvider.geocodingInteractor().reverseGeocode(ImmutableCoords.builder().lat(55.751).lon(37.631).build())
                .toBlocking().first().address(), place.name_finish);
        assertEquals(55.751, place.finish.lat, 1e-9);
    }

    @Test
    public void reverseDirectionLoadsTheReverseStation() throws Exception {
        StationScheduleActivity activity = openFromMap(1007);
        waitFor("routes", () -> activity.routesList.getChildCount() == 4);

        // Changing direction empties the list at once, then fills it again with the reverse
        // station's routes.
        activity.findViewById(R.id.change_direction).performClick();
        assertEquals(0, activity.routesList.getAdapter().getItemCount());
        // Waits for a completed get_station_by_id logged for 1007 together with four rows again.
        waitFor("the reverse station", () -> log.count("get_station_by_id 1007 complete") > 0
                && activity.routesList.getAdapter().getItemCount() == 4);
        assertEquals("Театральная", activity.stationName.getText().toString());
    }

    @Test
    public void viewOnMapOpensTheMapAtTheStation() throws Exception {
        Station station = station(1008);
        // Started from station JSON with the flag false.
        StationScheduleActivity activity = open(startedBy(host -> StationScheduleActivity.startActivity(host, serialization.toJson(station), false)));
        waitFor("routes", () -> activity.routesList.getChildCount() > 0);

        // The map button acts on ACTION_UP, not on ACTION_DOWN: nothing starts after the down
        // event alone.
        touch(activity.viewOnMap, MotionEvent.ACTION_DOWN);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        touch(activity.viewOnMap, MotionEvent.ACTION_UP);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Больничный городок", map.getStringExtra(MapActivity.ARG_TITLE));
        assertEquals(1008, serialization.toStation(map.getStringExtra(MapActivity.ARG_STATION)).station_id().intValue());
    }

    @Test
    public void tapOnTheSelectedRouteOpensItAndKeepsItInHistory() throws Exception {
        StationScheduleActivity activity = openFromMap(1009);
        // Waits for two rows and a selected route before reading the selection.
        waitFor("the selected route", () -> activity.routesList.getChildCount() == 2
                && ((RouteInfoAdapter) activity.routesList.getAdapter()).getSelected() != null);
        RouteInfoAdapter routes = (RouteInfoAdapter) activity.routesList.getAdapter();
        Route selected = routes.getSelected();

        // Clicking the row of the already selected route opens RouteActivity with that route and
        // station, and puts the route first in history.
        activity.routesList.getChildAt(routes.getRoutes().indexOf(selected)).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(selected, serialization.toRoute(route.getStringExtra("com.torvifen.mosgortrans.gui.route.RouteActivity.ARG_ROUTE")));
        assertEquals(1009, serialization.toStation(route.getStringExtra(
                "com.torvifen.mosgortrans.gui.route.RouteActivity.ARG_STATION")).station_id().intValue());
        List<EntityWithId> history = dataProvider.localStateInteractor().history().history().toBlocking().first();
        assertEquals(EntityType.ROUTE, history.get(0).type());
        assertEquals(selected, serialization.toRoute(history.get(0).json()));
    }

    @Test
    public void reminderOpensWithAllRoutesOfTheStation() throws Exception {
        StationScheduleActivity activity = openFromMap(1002);
        waitFor("routes", () -> activity.routesList.getChildCount() == 4);

        shadowOf(activity).clickMenuItem(R.id.action_create_reminder);
        Intent reminder = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals(1002, serialization.toStation(reminder.getStringExtra(ALARM + "ARG_STATION")).station_id().intValue());
        String routes = reminder.getStringExtra(ALARM + "ARG_ROUTE_LIST");
        // Counts "route_id" keys by splitting: four occurrences give five pieces, and 5 - 1 = 4;
        // JSON always has a value after the key, so no trailing empty piece is dropped.
        assertEquals(4, routes.split("\"route_id\"").length - 1);
    }

    @Test
    public void failedLoadShowsTheErrorViewAndReloads() throws Exception {
        // Server access is cut before the screen opens and restored in finally, so the reload
        // below and later tests reach the server again.
        ServerCutOff cutOff = new ServerCutOff();
        StationScheduleActivity activity;
        try {
            // The id-and-region overload, which must load the station from the server.
            activity = open(startedBy(host -> StationScheduleActivity.startActivity(host, 1006, REGION)));
            waitFor("the error view", () -> activity.scheduleLoadingErrorView.isShown());
            assertTrue(shows(activity, activity.getString(R.string.text_schedule_loading_error)));
            // Touching the map button while no station is loaded shows the no-connection message
            // and starts no activity.
            touch(activity.viewOnMap, MotionEvent.ACTION_UP);
            waitFor("no station message", () -> shows(activity, activity.getString(R.string.no_connection_with_server)));
            assertNull(shadowOf(activity).peekNextStartedActivity());
        } finally {
            cutOff.restore();
        }

        // After the server is restored, reload loads the station, shows two routes and hides the
        // error view.
        activity.findViewById(R.id.btn_reload_schedule).performClick();
        waitFor("the station", () -> "Парковая улица".equals(activity.stationName.getText().toString())
                && activity.routesList.getChildCount() == 2);
        assertFalse(activity.scheduleLoadingErrorView.isShown());
    }

    @Test
    public void noReverseDirectionAndOfflineShowTheCodesMessages() throws Exception {
        // A copy of station 1010 with reverse_id set to -1, so no reverse station exists.
        Station oneWay = ImmutableStation.copyOf(station(1010)).withReverse_id(-1);
        StationScheduleActivity activity = open(startedBy(host -> StationScheduleActivity.startActivity(host, oneWay, serialization, false)));
        waitFor("routes", () -> activity.routesList.getChildCount() == 2);

        activity.findViewById(R.id.change_direction).performClick();
        waitFor("no reverse message", () -> shows(activity, activity.getString(R.string.text_no_reverse_route)));
        // The no-reverse message keeps the current two routes in place.
        assertEquals(2, activity.routesList.getAdapter().getItemCount());
        ScreenTestKit.settle();

        // A null active network makes the reminder and share items both show the no-connection
        // message, start nothing and open no share dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.action_create_reminder);
        waitFor("no connection message", () -> shows(activity, activity.getString(R.string.no_connection_with_server)));
        ScreenTestKit.settle();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        waitFor("no connection message", () -> shows(activity, activity.getString(R.string.no_connection_with_server)));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
    }

    /** As the map's station popup: the station as JSON, with the map button hidden. */
    private StationScheduleActivity openFromMap(int stationId) throws Exception {
        // The station is fetched before the start; the popup overload gets the object and the flag
        // true.
        Station station = station(stationId);
        return open(startedBy(host -> StationScheduleActivity.startActivity(host, station, serialization, true)));
    }

    private Station station(int id) {
        // Blocks for the first value of the by-id lookup in REGION.
        return dataProvider.stationInteractor().getStationById(id, REGION).toBlocking().first();
    }

    private StationScheduleActivity open(Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        controller = Robolectric.buildActivity(StationScheduleActivity.class, intent).setup();
        return controller.get();
    }

    private static DayOfWeekPagerAdapter timetable(StationScheduleActivity activity) {
        // Returns null while the pager is hidden or holds another adapter, so waitFor keeps
        // polling.
        return activity.scheduleViewPager.isShown() && activity.scheduleViewPager.getAdapter() instanceof DayOfWeekPagerAdapter
                ? (DayOfWeekPagerAdapter) activity.scheduleViewPager.getAdapter() : null;
    }

    /** Minutes to the next arrival the row shows ("7 мин", "1 ч 5 мин"), or MAX_VALUE for none. */
    private static int arrivalMinutes(StationScheduleActivity activity, int row) {
        TextView time = (TextView) activity.routesList.getChildAt(row).findViewById(R.id.time1);
        // All digit runs of the row's time text are collected in order.
        Matcher numbers = Pattern.compile("\\d+").matcher(time.getText());
        List<Integer> found = new ArrayList<>();
        while (numbers.find()) {
            found.add(Integer.parseInt(numbers.group()));
        }
        if (!time.isShown() || found.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        // Two numbers are hours and minutes: "1 ч 5 мин" gives [1, 5] and 1 * 60 + 5 = 65; one
        // number is minutes, so "7 мин" gives 7; with three or more, only the first is used.
        return found.size() == 2 ? found.get(0) * 60 + found.get(1) : found.get(0);
    }

    private static void share(StationScheduleActivity activity, int button) throws Exception {
        // Opens the share dialog from the menu, clicks the given button, then waits until the
        // "share" fragment is gone.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        waitFor("the share dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("share") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        dialog.getView().findViewById(button).performClick();
        waitFor("the dialog to close", () -> activity.getSupportFragmentManager().findFragmentByTag("share") == null);
    }

    /** The share chooser's text carries the share URL; returns what the server stored for it. */
    private ShareEntity shared(StationScheduleActivity activity, int textId) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and the text sits in that inner intent's EXTRA_TEXT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String prefix = activity.getString(textId, server.baseUrl() + "share_point.html?guid=");
        assertTrue(text, text.startsWith(prefix));
        // What follows the prefix is the guid, used as the key into the shares the server stored.
        ShareEntity stored = server.shares().get(text.substring(prefix.length()));
        assertNotNull(text, stored);
        return stored;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at point (1, 1) with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static String favouriteItemTitle(StationScheduleActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The favourite title is read from the item in the toolbar's menu.
        return toolbar.getMenu().findItem(R.id.action_add_to_favorite).getTitle().toString();
    }
}

/*
 * Robolectric UI tests for the universal search, run against one stub server started for the whole
 * class. Each test builds an activity, types into the search field, then polls with waitFor until
 * the asynchronously loaded results appear. It then clicks a result and checks the outcome: the
 * activity or result intent it produced, the main map's marker and camera, the stored history, or
 * the house and nearby-station modes. History is persisted through dataProvider, so picks made in
 * one step are visible to a freshly built search activity later in the same test.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;
import com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.UiPoll.clickText;
import static com.torvifen.mosgortrans.gui.UiPoll.dataProvider;
import static com.torvifen.mosgortrans.gui.UiPoll.idle;
import static com.torvifen.mosgortrans.gui.UiPoll.shows;
import static com.torvifen.mosgortrans.gui.UiPoll.started;
import static com.torvifen.mosgortrans.gui.UiPoll.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The universal search, started from the main screen's search bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEntityActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // The property is set before TestServer.start runs.
        System.setProperty("wearable.link.self", "true");
        server = TestServer.start();
    }

    /** Typed text finds stations and places; a picked place is shown on the main map. */
    @Test
    public void searchAndShowAPlaceOnTheMap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search).performClick();
        // started returns the intent MainActivity fired for SearchEntityActivity; the same request
        // is used to build the search screen and later to deliver its result, so the request and
        // result match.
        Intent request = started(main, SearchEntityActivity.class);

        SearchEntityActivity search = Robolectric.buildActivity(SearchEntityActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("Речной вокзал");
        // Results load asynchronously, so the section headers are checked only after the place row
        // has appeared.
        waitFor("results", () -> shows(search, "Велопрокат «Речной вокзал»"));
        // The same text matches a station, so it appears under the stations section as well as
        // inside the place name.
        assertTrue(shows(search, "Остановки") && shows(search, "Речной вокзал"));
        assertTrue(shows(search, "Места"));

        clickText(search, "Велопрокат «Речной вокзал»");
        // Picking a place ends the search with RESULT_OK and the place serialized as JSON under
        // POI_JSON_KEY; it is decoded with the app's own serialization to check that it is a POI.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        EntityWithId poi = dataProvider().serialization().toEntityWithId(result.getStringExtra(SearchEntityActivity.POI_JSON_KEY));
        assertEquals(EntityType.POI, poi.type());

        // This simulates the search returning to the main screen; the route planning fragment,
        // found by its tag, then shows the place.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        RoutePlanningFragment planning = (RoutePlanningFragment) main.getSupportFragmentManager().findFragmentByTag(RoutePlanningFragment.TAG);
        GoogleMap map = planning.map.map();
        // Polls until a marker with the place title exists and its info window is open, because
        // the marker is added after the result is handled.
        waitFor("place marker", () -> {
            for (Marker marker : map.getMarkers()) {
                if ("Велопрокат «Речной вокзал»".equals(marker.getTitle()) && marker.isInfoWindowShown()) {
                    return true;
                }
            }
            return false;
        });
        // The camera must centre on the place's coordinates to within 1e-6 degrees.
        assertEquals(55.7485, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(37.6395, map.getCameraPosition().target.longitude, 1e-6);
        assertTrue(planning.isBottomSheetCollapsed());
    }

    /** A station opens its schedule and a route group its routes, each opening the route screen; both picks go to the history. */
    @Test
    public void stationAndRouteOpenTheirScreens() throws Exception {
        // Built without an intent, unlike the first test, where the search was launched from the
        // main screen.
        SearchEntityActivity search = Robolectric.buildActivity(SearchEntityActivity.class).setup().get();
        EditText field = (EditText) search.findViewById(R.id.search);
        field.setText("Речной вокзал");
        clickText(search, "Речной вокзал");
        started(search, StationScheduleActivity.class);
        // A station pick opens its schedule but leaves the search open, while still setting
        // RESULT_OK with KEY_REMOVE_POI_FROM_MAP set to true.
        assertFalse(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertTrue(shadowOf(search).getResultIntent().getBooleanExtra(SearchEntityActivity.KEY_REMOVE_POI_FROM_MAP, false));

        // The prefix "10" is enough to match the route group 101.
        field.setText("10");
        waitFor("routes found", () -> shows(search, "Маршруты"));
        // The first click expands the group and the second picks one route inside it.
        clickText(search, "101"); // the group of bus routes named 101
        clickText(search, "Автобус 101: Садовая площадь — Речной вокзал");
        started(search, RouteActivity.class);

        // toBlocking().first() waits for the first emission of the history observable, so the
        // check sees the stored list.
        List<EntityWithId> history = dataProvider().localStateInteractor().history().history().toBlocking().first();
        // history.toString() is the failure message, so a failing run shows what was stored.
        assertTrue(history.toString(), has(history, EntityType.STATION, "Речной вокзал") && has(history, EntityType.ROUTE, "101"));
        SearchEntityActivity again = Robolectric.buildActivity(SearchEntityActivity.class).setup().get();
        // A new search with an empty field shows the history and its clear button instead of
        // results.
        waitFor("history", () -> shows(again, "Речной вокзал") && shows(again, "Очистить"));
    }

    /**
     * Linear scan that is true on the first entity matching both type and exact name, and false
     * for an empty list.
     */
    private static boolean has(List<EntityWithId> entities, EntityType type, String name) {
        for (EntityWithId entity : entities) {
            if (entity.type() == type && entity.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Back from the houses of a street typed in full goes back to the search results. */
    @Test
    public void backFromHousesOfAStreetTypedInFull() throws Exception {
        SearchEntityActivity search = Robolectric.buildActivity(SearchEntityActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("Речная улица");
        clickText(search, "Речная улица, Речной район");
        View houses = search.findViewById(R.id.houses_list);
        waitFor("houses", () -> houses.getVisibility() == View.VISIBLE && shows(houses, "10"));
        // Instead of a fixed delay, this waits until the address text subscription exists, meaning
        // house mode is listening, before pressing back.
        waitFor("house mode listening", () -> search.searchViewAddressTextChangeEventsSubscription != null);
        search.onBackPressed();
        // Back hides the houses list and restores the street results without finishing the
        // activity.
        waitFor("back to the results", () -> houses.getVisibility() == View.GONE && shows(search, "Речная улица, Речной район"));
        assertFalse(search.isFinishing());
    }

    /**
     * A street switches to its houses, sorted by number, and back leaves them; nearby stations
     * need the location, and without it say so.
     */
    @Test
    public void streetHousesAndStationsNearby() throws Exception {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are disabled so that no location is available for the first nearby
        // request.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<SearchEntityActivity> controller = Robolectric.buildActivity(SearchEntityActivity.class).setup();
        SearchEntityActivity search = controller.get();
        EditText field = (EditText) search.findViewById(R.id.search);
        field.setText("Речная");
        clickText(search, "Речная улица, Речной район");
        // Picking a street rewrites the field to the street name followed by a space, ready for a
        // house number.
        assertEquals("Речная улица ", field.getText().toString());
        View houses = search.findViewById(R.id.houses_list);
        waitFor("houses", () -> houses.getVisibility() == View.VISIBLE && shows(houses, "10"));
        assertTrue(shows(houses, "2") && shows(houses, "4") && shows(houses, "6"));
        idle(800); // house mode listens 700 ms after the street is picked
        search.onBackPressed();
        // The earlier query "Речная" is restored, so its other results, such as the hotel, are
        // shown again.
        waitFor("back to the results", () -> houses.getVisibility() == View.GONE && shows(search, "Гостиница «Речная»"));
        assertFalse(search.isFinishing());

        clickText(search, "Остановки рядом");
        // With no provider enabled, the nearby request reports that the location is unavailable.
        waitFor("no location", () -> shows(search, "Местоположение недоступно"));

        // Grants fine location, enables GPS and sets a last known fix, so the second nearby
        // request has a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7495);
        here.setLongitude(37.6405);
        here.setTime(System.currentTimeMillis());
        // Both wall-clock and elapsed-realtime timestamps are set to the current moment.
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Runs the activity through pause, stop, restart and resume after the permission and
        // provider changes; idle then lets pending work run.
        controller.pause().stop().restart().resume();
        idle(300);
        clickText(search, "Остановки рядом");
        // The fix at 55.7495, 37.6405 is about 0.001 degrees from the station at 55.7485, 37.6395,
        // roughly 111 m north and 63 m east, or about 128 m in all.
        waitFor("stations nearby", () -> shows(search, "Речной вокзал") && shows(search, "Речная улица"));
        assertFalse(shows(search, "Садовая площадь")); // more than 1000 m away
    }
}

/*
 * Drives the route-planning map of MainActivity under Robolectric against a test server that is
 * started once for the class. It checks which markers and polylines appear for given layer
 * switches, camera positions and zooms, and what taps on markers, info-window buttons and long
 * presses do. Each test sets preferences after the per-test reset and before start(). start()
 * builds the activity and keeps the controller that the @After step closes. The test then moves
 * the camera with moveTo and polls with idleUntil until the asynchronous loads reach the map.
 * Results are read back both from the map and from stored state: planning points, history and
 * favourites.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;
import com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;
import java.util.List;

import static com.torvifen.mosgortrans.gui.map.MapScreens.boundMapFragment;
import static com.torvifen.mosgortrans.gui.map.MapScreens.close;
import static com.torvifen.mosgortrans.gui.map.MapScreens.dataProvider;
import static com.torvifen.mosgortrans.gui.map.MapScreens.freshProcessState;
import static com.torvifen.mosgortrans.gui.map.MapScreens.idleUntil;
import static com.torvifen.mosgortrans.gui.map.MapScreens.infoWindow;
import static com.torvifen.mosgortrans.gui.map.MapScreens.longPressOnMap;
import static com.torvifen.mosgortrans.gui.map.MapScreens.map;
import static com.torvifen.mosgortrans.gui.map.MapScreens.marker;
import static com.torvifen.mosgortrans.gui.map.MapScreens.preferences;
import static com.torvifen.mosgortrans.gui.map.MapScreens.started;
import static com.torvifen.mosgortrans.gui.map.MapScreens.tap;
import static com.torvifen.mosgortrans.gui.map.MapScreens.tapInfoWindowButton;
import static com.torvifen.mosgortrans.gui.map.MapScreens.tapMarker;
import static com.torvifen.mosgortrans.gui.map.MapScreens.vehicleLayersOff;
import static com.torvifen.mosgortrans.gui.map.MapScreens.wrapper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route-planning map of the start screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanningMapTest {
    /** Stop "Торговые ряды" (1003). */
    private static final LatLng TRADE_ROWS = new LatLng(55.755, 37.62);

    /**
     * Assigned in start(); closeScreen passes it to close after every test, so each test's
     * activity is torn down before the next one builds its own.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        // Set before the server starts and before any activity is built, so it holds for every
        // test in the class.
        System.setProperty("wearable.link.self", "true");
        TestServer.start();
    }

    @Before
    public void freshProcess() {
        // Runs before every test, so any preference a test changes must be set after this and
        // before start() to be seen when the screen is first built.
        freshProcessState();
    }

    @After
    public void closeScreen() {
        close(controller);
    }

    /**
     * setup() takes the activity through create, start and resume. The map fragment of the
     * requested class is then fetched from that activity, and the controller is kept for later
     * pause/resume calls and for teardown.
     */
    private RoutePlanningFragment start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return boundMapFragment(controller.get(), RoutePlanningFragment.class);
    }

    private static void moveTo(RoutePlanningFragment fragment, LatLng target, float zoom) {
        // moveCamera jumps straight to the target with no animation, so the next idleUntil already
        // polls against the new centre and zoom.
        map(fragment).moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    @Test
    public void bundledLayersFollowTheirSwitchesAndAreClusteredExceptTheNamedOnes() {
        // All four switches are on before start, so these layers load with the first map rather
        // than after a refresh.
        preferences().setTransportHubsLayerEnabled(true);
        preferences().setElectricTrainMapLayerEnabled(true);
        preferences().setBicycleParkingMapLayerEnabled(true);
        preferences().setMetroMapLayerEnabled(true);
        RoutePlanningFragment fragment = start();
        // The fragment's map controller owns the cluster manager, which lets the test tell
        // clustered markers from plain ones.
        MapController mapController = fragment.map;

        // transport hubs and suburban stops are plain markers at any zoom
        idleUntil("hubs and suburban stops", () -> marker(fragment, "ТПУ «Центральная»") != null
                && marker(fragment, "Платформа Западная") != null);
        // Markers held by the cluster manager; the hub and the platform are on the map yet must
        // not be among them.
        Collection<Marker> clustered = mapController.clusterManager.getMarkerCollection().getMarkers();
        assertFalse(clustered.contains(marker(fragment, "ТПУ «Центральная»")));
        assertFalse(clustered.contains(marker(fragment, "Платформа Западная")));
        // the metro lines and the suburban line (each layer file loads on its own)
        idleUntil("metro and suburban lines", () -> map(fragment).getPolylines().size() >= 15);
        // bike parking goes through the cluster manager
        moveTo(fragment, new LatLng(55.7702, 37.6083), 17);
        // Bike parking is only looked for after moving close to it at zoom 17, and its marker must
        // then be in the cluster manager's collection.
        idleUntil("bike parking", () -> marker(fragment, "Велопарковка у Парковой улицы") != null);
        assertTrue(mapController.clusterManager.getMarkerCollection().getMarkers().contains(marker(fragment, "Велопарковка у Парковой улицы")));

        // a layer switched off leaves the map when the screen comes back
        preferences().setBicycleParkingMapLayerEnabled(false);
        // Pausing and resuming makes the screen read the switches again; the hub marker still
        // present afterwards shows that only the switched-off layer was removed.
        controller.pause().resume();
        idleUntil("bike parking gone", () -> marker(fragment, "Велопарковка у Парковой улицы") == null);
        assertNotNull(marker(fragment, "ТПУ «Центральная»"));
    }

    @Test
    public void vehiclesInViewComeFromTheServerAndOpenTheirRoute() {
        // a bus now running, as the server reports it
        Coords leftTop = ImmutableCoords.builder().lat(55.9).lon(37.4).build();
        // The box runs from north 55.9 to south 55.6 and from west 37.4 to east 37.8, so latitude
        // falls from the left-top corner to the right-bottom one.
        Coords rightBottom = ImmutableCoords.builder().lat(55.6).lon(37.8).build();
        GeoObject bus = null;
        // Asks the server through the same data provider the screen uses; the loop never breaks,
        // so if route 101 appeared twice the later vehicle would be kept.
        for (GeoObject vehicle : dataProvider().transportInteractor().getTransportsByBoundingBox(leftTop, rightBottom, 1).toBlocking().first()) {
            if (vehicle.route_id() == 101) {
                bus = vehicle;
            }
        }
        assertNotNull(bus);
        RoutePlanningFragment fragment = start();
        MapController mapController = fragment.map;

        // Zoom 15.5 centred on the bus; the final step shows that zoom 13 hides vehicles, so this
        // zoom lies above that limit.
        moveTo(fragment, new LatLng(bus.pos().lat(), bus.pos().lon()), 15.5f);
        // each vehicle gets its marker on its own, once the points of its route have come
        idleUntil("the bus of route 101 on the map", () -> busOf101(fragment) != null);
        Marker vehicle = busOf101(fragment);
        // A vehicle title is its type word and route number joined by \r\n.
        assertEquals("Автобус\r\n101", vehicle.getTitle());

        tapMarker(fragment, vehicle);
        View window = infoWindow(fragment);
        assertNotNull(window);
        // Taps the centre of the info window inside the map wrapper; for example, a window at x
        // 100 with width 200 is tapped at x 200, and y is worked out the same way.
        tap(wrapper(fragment), window.getX() + window.getWidth() / 2f, window.getY() + window.getHeight() / 2f);
        started(controller.get(), RouteActivity.class);
        // Opening the route from the popup writes it to history, and the first history entry must
        // be route 101.
        List<EntityWithId> history = dataProvider().localStateInteractor().history().history().toBlocking().first();
        assertEquals(101, history.get(0).id());

        // at or below the threshold the vehicles leave the map
        moveTo(fragment, new LatLng(bus.pos().lat(), bus.pos().lon()), 13f);
        // Vehicles are tracked by marker id in geoObjectsByMarkerId, so an empty map means every
        // vehicle marker was removed at zoom 13.
        idleUntil("vehicles hidden", () -> mapController.geoObjectsByMarkerId.isEmpty());
    }

    /**
     * Returns the last map marker that is a tracked vehicle and whose title ends in \r\n101, or
     * null if there is none. The geoObjectsByMarkerId check keeps a non-vehicle marker with the
     * same title ending from matching.
     */
    private static Marker busOf101(RoutePlanningFragment fragment) {
        Marker vehicle = null;
        for (Marker marker : map(fragment).getMarkers()) {
            if (fragment.map.geoObjectsByMarkerId.containsKey(marker.getId()) && marker.getTitle().endsWith("\r\n101")) {
                vehicle = marker;
            }
        }
        return vehicle;
    }

    @Test
    public void stationsInViewShowAboveTheZoomThreshold() {
        RoutePlanningFragment fragment = start();

        // Zoom 16 shows stations, and the later move to zoom 13 removes them, so the threshold
        // lies between the two.
        moveTo(fragment, TRADE_ROWS, 16);
        idleUntil("stations in view", () -> marker(fragment, "Торговые ряды") != null);
        // marker() finds the stop by its name alone, while the full title also carries the type
        // word and \r\n.
        assertEquals("Остановка\r\nТорговые ряды", marker(fragment, "Торговые ряды").getTitle());
        // the POIs of the same box only reach a debug toast
        idleUntil("POI toast", () -> "Server side fixed get POIS ByBoundingBox".equals(ShadowToast.getTextOfLatestToast()));

        moveTo(fragment, TRADE_ROWS, 13);
        idleUntil("stations hidden below the threshold", () -> marker(fragment, "Торговые ряды") == null);
    }

    @Test
    public void stationPopupOpensTheScheduleKeepsAFavouriteAndSetsRoutePoints() {
        // With vehicles off, no vehicle marker or popup can compete with the station's popup.
        vehicleLayersOff();
        RoutePlanningFragment fragment = start();
        moveTo(fragment, TRADE_ROWS, 16);
        idleUntil("station marker", () -> marker(fragment, "Торговые ряды") != null);

        tapMarker(fragment, marker(fragment, "Торговые ряды"));
        View window = infoWindow(fragment);
        assertNotNull(window);
        // The popup's info text repeats the marker title, including the \r\n.
        assertEquals("Остановка\r\nТорговые ряды", ((TextView) window.findViewById(R.id.info)).getText().toString());
        assertEquals(fragment.getString(R.string.map_selected_point_type_open_schedule), ((Button) window.findViewById(R.id.open_schedule)).getText().toString());

        // The favourite button stores the station; the list read back must hold exactly one entry,
        // stop 1003.
        tapInfoWindowButton(fragment, R.id.favorite);
        List<EntityWithId> favourites = dataProvider().localStateInteractor().favorites().favorites("").toBlocking().first();
        assertEquals(1, favourites.size());
        assertEquals(1003, favourites.get(0).id());

        // Opening the schedule both starts StationScheduleActivity and closes the popup, so the
        // popup has to be opened again before the next button.
        tapInfoWindowButton(fragment, R.id.open_schedule);
        started(controller.get(), StationScheduleActivity.class);
        assertNull(infoWindow(fragment));

        tapMarker(fragment, marker(fragment, "Торговые ряды"));
        tapInfoWindowButton(fragment, R.id.to);
        // Point B is stored in preferences as a string containing the station name; the write is
        // not immediate, hence the polling.
        idleUntil("point B on the station", () -> preferences().planningPointB() != null && preferences().planningPointB().contains("Торговые ряды"));
        assertNull(infoWindow(fragment));
    }

    @Test
    public void longPressShowsTheAddressOrTheCoordinatesOfThePoint() {
        vehicleLayersOff();
        RoutePlanningFragment fragment = start();
        // A point the server resolves to a street address.
        LatLng house = new LatLng(55.7575, 37.611);
        moveTo(fragment, house, 16);

        // The long press drops a pin and opens its popup once the address arrives, so the test
        // waits for the window.
        longPressOnMap(fragment, house);
        idleUntil("address popup", () -> infoWindow(fragment) != null);
        assertEquals("Садовая улица, 9", ((TextView) infoWindow(fragment).findViewById(R.id.info)).getText().toString());
        Marker pin = marker(fragment, "Садовая улица, 9");
        // Using the pinned address as point A stores it and removes the temporary pin from the
        // map.
        tapInfoWindowButton(fragment, R.id.from);
        idleUntil("point A on the address", () -> preferences().planningPointA() != null && preferences().planningPointA().contains("Садовая улица, 9"));
        assertFalse(map(fragment).getMarkers().contains(pin));

        // outside every region: no address, no region, the coordinates and the server's message
        LatLng nowhere = new LatLng(60.0, 30.0);
        moveTo(fragment, nowhere, 16);
        longPressOnMap(fragment, nowhere);
        idleUntil("coordinates pin", () -> infoWindow(fragment) != null);
        // The coordinates pin is the marker whose info window is open; if none is open,
        // coordinates stays null and the next line throws.
        Marker coordinates = null;
        for (Marker marker : map(fragment).getMarkers()) {
            if (marker.isInfoWindowShown()) {
                coordinates = marker;
            }
        }
        // The title is latitude and longitude, each with six decimals and joined by a comma. Both
        // parts use the default locale, so with a dot separator 60.0, 30.0 reads
        // 60.000000,30.000000.
        assertEquals(String.format("%.6f", coordinates.getPosition().latitude) + "," + String.format("%.6f", coordinates.getPosition().longitude), coordinates.getTitle());
        // The toast text doubles as the assertion message, so a failure shows what was actually
        // toasted.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Не найдено: регион"));
    }

    @Test
    public void kmlPopupsSetRoutePointsAndOpenTheirDetails() {
        vehicleLayersOff();
        // Stations are off while hubs and bike rental are on, so only KML layer markers are tapped
        // here.
        preferences().setStationsMapLayerEnabled(false);
        preferences().setTransportHubsLayerEnabled(true);
        preferences().setBicycleRentStationsMapLayerEnabled(true);
        RoutePlanningFragment fragment = start();
        moveTo(fragment, new LatLng(55.78, 37.59), 16);
        idleUntil("transport hub", () -> marker(fragment, "ТПУ «Северная»") != null);

        // a hub without a details link
        tapMarker(fragment, marker(fragment, "ТПУ «Северная»"));
        View window = infoWindow(fragment);
        assertEquals("ТПУ «Северная»", ((TextView) window.findViewById(R.id.info)).getText().toString());
        // A hub without a link keeps the details button gone.
        assertEquals(View.GONE, window.findViewById(R.id.details).getVisibility());
        // The through button sets the intermediate point M rather than A or B.
        tapInfoWindowButton(fragment, R.id.through);
        idleUntil("intermediate point on the hub", () -> preferences().planningPointM() != null && preferences().planningPointM().contains("ТПУ «Северная»"));

        // a clustered bike rental point with a details link
        moveTo(fragment, new LatLng(55.7597, 37.5998), 16);
        idleUntil("bike rental", () -> marker(fragment, "Прокат на Садовой площади") != null);
        tapMarker(fragment, marker(fragment, "Прокат на Садовой площади"));
        window = infoWindow(fragment);
        assertEquals("Прокат на Садовой площади", ((TextView) window.findViewById(R.id.info)).getText().toString());
        // The rental point has a link, so its details button is visible.
        assertEquals(View.VISIBLE, window.findViewById(R.id.details).getVisibility());
        tapInfoWindowButton(fragment, R.id.details);
        // The details button starts a view intent that carries the placemark's link.
        Intent details = started(controller.get(), null);
        assertEquals(Intent.ACTION_VIEW, details.getAction());
        assertEquals("https://example.org/bike-rent/sadovaya", details.getDataString());
    }

    @Test
    public void poiPopupSetsTheDestination() {
        vehicleLayersOff();
        // POI 801 is read from the server first; showPoiOnMap then places it and opens its popup
        // without any tap.
        POI cinema = dataProvider().poiInteractor().getPoiById(801).toBlocking().first();
        RoutePlanningFragment fragment = start();

        fragment.showPoiOnMap(cinema);
        idleUntil("POI popup", () -> infoWindow(fragment) != null);
        assertEquals("Кинотеатр «Рассвет»", ((TextView) infoWindow(fragment).findViewById(R.id.info)).getText().toString());
        tapInfoWindowButton(fragment, R.id.to);
        idleUntil("point B on the POI", () -> preferences().planningPointB() != null && preferences().planningPointB().contains("Кинотеатр «Рассвет»"));
    }
}

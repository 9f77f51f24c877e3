/*
 * Robolectric test that opens MapActivity with one station passed as JSON in its intent. Through
 * MapScreens it checks the title, the camera, the station popup and the popup's buttons. The
 * server starts once per class. Before each test, process-wide click and animator state is reset;
 * after each test, the screen is closed so its map unbinds. Taps go through MapScreens, which
 * waits out the double-tap timeout between them so each one reaches the map as a single tap.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.torvifen.mosgortrans.gui.map.MapScreens.boundMapFragment;
import static com.torvifen.mosgortrans.gui.map.MapScreens.close;
import static com.torvifen.mosgortrans.gui.map.MapScreens.dataProvider;
import static com.torvifen.mosgortrans.gui.map.MapScreens.freshProcessState;
import static com.torvifen.mosgortrans.gui.map.MapScreens.idleUntil;
import static com.torvifen.mosgortrans.gui.map.MapScreens.infoWindow;
import static com.torvifen.mosgortrans.gui.map.MapScreens.map;
import static com.torvifen.mosgortrans.gui.map.MapScreens.preferences;
import static com.torvifen.mosgortrans.gui.map.MapScreens.started;
import static com.torvifen.mosgortrans.gui.map.MapScreens.tapInfoWindowButton;
import static com.torvifen.mosgortrans.gui.map.MapScreens.tapMarker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * MapActivity shows one station, as the station screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Set by the test and closed after it; close() skips null, so a test that fails before
     * building the screen still tears down.
     */
    private ActivityController<MapActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("wearable.link.self", "true");
        TestServer.start();
    }

    @Before
    public void freshProcess() {
        freshProcessState();
    }

    @After
    public void closeScreen() {
        close(controller);
    }

    @Test
    public void mapActivityShowsTheStationWithItsPopup() {
        // Station 1003 of region 45000000, read through the interactor the screens use and then
        // serialised into the intent.
        Station station = dataProvider().stationInteractor().getStationById(1003, 45000000).toBlocking().first();
        // The hub layer is switched on, so the single-marker check below shows that this map draws
        // no layers even when they are enabled.
        preferences().setTransportHubsLayerEnabled(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.ARG_TITLE, "Торговые ряды")
                .putExtra(MapActivity.ARG_STATION, dataProvider().serialization().toJson(station));
        controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        MapActivity activity = controller.get();
        MapFragment fragment = boundMapFragment(activity, MapFragment.class);

        assertEquals("Торговые ряды", activity.getSupportActionBar().getTitle().toString());
        // The popup opens asynchronously, once the map is bound.
        idleUntil("station popup", () -> infoWindow(fragment) != null);
        assertEquals(15f, map(fragment).getCameraPosition().zoom, 0.01f);
        assertEquals(55.755, map(fragment).getCameraPosition().target.latitude, 1e-6);
        assertEquals(37.62, map(fragment).getCameraPosition().target.longitude, 1e-6);
        // The popup text is the type label and the title joined by CRLF.
        assertEquals("Остановка\r\nТорговые ряды", ((TextView) infoWindow(fragment).findViewById(R.id.info)).getText().toString());
        // one marker: the station; no layers on this map, no layers or navigator button
        assertEquals(1, map(fragment).getMarkers().size());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.map_button_poi).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.map_button_navigator).getVisibility());

        // nobody plans a route here: "To" only closes the popup
        tapInfoWindowButton(fragment, R.id.to);
        // The popup closes and no planning point B is written.
        assertNull(infoWindow(fragment));
        assertNull(preferences().planningPointB());

        Marker marker = map(fragment).getMarkers().get(0);
        // Tapping the marker opens its popup again before the schedule button is tapped.
        tapMarker(fragment, marker);
        tapInfoWindowButton(fragment, R.id.open_schedule);
        started(activity, StationScheduleActivity.class);
        // Opening the schedule leaves the station marker on the map.
        assertTrue(map(fragment).getMarkers().contains(marker));
    }
}

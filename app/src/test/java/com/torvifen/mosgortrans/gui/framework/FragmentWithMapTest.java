/*
 * Exercises the map on the route-planning screen of MainActivity: the tile source it is configured
 * with, how far the zoom buttons go, the my-location button with its permission and location
 * states, and layer loading after the screen is covered and uncovered. A stub server started once
 * supplies the URL config and the tiles. Each test first resets process state, builds the activity
 * through start(), and has its controller closed afterwards, so no activity carries over from one
 * test to the next.
 */
package com.torvifen.mosgortrans.gui.framework;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.main.Shell;
import com.torvifen.mosgortrans.gui.map.OpenStreetMapTileProvider;
import com.torvifen.mosgortrans.gui.route.ScreenTestKit;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.map.MapScreens.boundMapFragment;
import static com.torvifen.mosgortrans.gui.map.MapScreens.close;
import static com.torvifen.mosgortrans.gui.map.MapScreens.dataProvider;
import static com.torvifen.mosgortrans.gui.map.MapScreens.idleFor;
import static com.torvifen.mosgortrans.gui.map.MapScreens.idleUntil;
import static com.torvifen.mosgortrans.gui.map.MapScreens.map;
import static com.torvifen.mosgortrans.gui.map.MapScreens.freshProcessState;
import static com.torvifen.mosgortrans.gui.map.MapScreens.showsText;
import static com.torvifen.mosgortrans.gui.map.MapScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map of a map screen, tried on the route-planning map of the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentWithMapTest {
    private static StubServer server;
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        // Set before the server and any activity start, so the property is already in place for
        // every test in the class.
        System.setProperty("wearable.link.self", "true");
        server = TestServer.start();
    }

    @Before
    public void freshProcess() {
        freshProcessState();
    }

    @After
    public void closeScreen() {
        // Runs even when a test fails, so an open activity never leaks into the next test.
        close(controller);
    }

    /**
     * Builds and resumes MainActivity, then returns the route-planning fragment once its map is
     * bound, which is why the tests can call map() right away.
     */
    private RoutePlanningFragment start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return boundMapFragment(controller.get(), RoutePlanningFragment.class);
    }

    @Test
    public void mapShowsTheConfiguredTilesAndZoomButtonsStopAtTheLimits() throws Exception {
        // the URL config the app fetched at start
        dataProvider().settingsInteractor().getUrlConfig().toBlocking().first();
        // Starts only after the URL config above has been fetched, so the tile provider is built
        // from it.
        RoutePlanningFragment fragment = start();
        GoogleMap googleMap = map(fragment);

        // MAP_TYPE_NONE hides the base map, so the single overlay below is all that gets drawn.
        assertEquals(GoogleMap.MAP_TYPE_NONE, googleMap.getMapType());
        List<TileOverlay> tiles = googleMap.getTileOverlays();
        assertEquals(1, tiles.size());
        OpenStreetMapTileProvider provider = (OpenStreetMapTileProvider) tiles.get(0).getOptions().getTileProvider();
        // x=619, y=320, zoom=10 give tiles/10/619/320.png, so the path is ordered zoom, x, y and
        // then the retina tag is appended.
        assertEquals(server.baseUrl() + "tiles/10/619/320.png?tag=retina", provider.getTileUrl(619, 320, 10));
        Tile tile = provider.getTile(619, 320, 10);
        // getTile actually downloads from the stub server; a missing or empty body fails here.
        assertTrue(tile.data != null && tile.data.length > 0);

        // the zoom buttons follow the camera once the screen tracks it
        idleFor(1500);
        for (int i = 0; i < 25 && fragment.mapButtonZoomPlus.isEnabled(); i++) {
            fragment.mapButtonZoomPlus.performClick();
            idleFor(60);
        }
        // The maximum zoom is 19, where plus turns off and minus stays on.
        assertEquals(19f, googleMap.getCameraPosition().zoom, 0.01f);
        assertFalse(fragment.mapButtonZoomPlus.isEnabled());
        assertTrue(fragment.mapButtonZoomMinus.isEnabled());

        for (int i = 0; i < 25 && fragment.mapButtonZoomMinus.isEnabled(); i++) {
            fragment.mapButtonZoomMinus.performClick();
            idleFor(60);
        }
        // The minimum zoom is 2, the mirror of the maximum above.
        assertEquals(2f, googleMap.getCameraPosition().zoom, 0.01f);
        assertFalse(fragment.mapButtonZoomMinus.isEnabled());
        assertTrue(fragment.mapButtonZoomPlus.isEnabled());
    }

    @Test
    public void googleMapSourceShowsTheBaseMapWithoutTiles() {
        // commit() writes synchronously, before start(), so the screen reads source "2" when it
        // sets up the map.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("map_source", "2").commit();
        GoogleMap googleMap = map(start());

        assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.getMapType());
        // This source uses Google's normal map with no tile overlay.
        assertTrue(googleMap.getTileOverlays().isEmpty());
    }

    @Test
    public void myLocationButtonAsksForThePermissionThenCentresOnTheLocation() {
        Application app = RuntimeEnvironment.getApplication();
        RoutePlanningFragment fragment = start();
        MainActivity activity = controller.get();
        ShadowActivity shadowActivity = shadowOf(activity);

        // refused permission
        fragment.mapButtonGeo.performClick();
        ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        // The button asks only for fine location; the first requested permission is checked.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        String denied = app.getString(R.string.geolocation_permission_denied);
        // The message may appear in any view under the window, so the whole decor view is
        // searched.
        idleUntil("permission denied message", () -> showsText(activity.getWindow().getDecorView(), denied));
        ScreenTestKit.settle();

        // granted, but location is off on the device and no location is known yet
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        idleFor(300);
        fragment.mapButtonGeo.performClick();
        String notAvailable = app.getString(R.string.text_location_is_not_available);
        idleUntil("location not available message", () -> showsText(activity.getWindow().getDecorView(), notAvailable));
        // With no provider enabled, the button opens the system location settings as well as
        // showing the message.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(activity, null).getAction());

        // a fix arrives: the button centres the map on it
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(55.7575);
        location.setLongitude(37.611);
        location.setAccuracy(10);
        // Stamped with the current time, so the fix is recent.
        location.setTime(System.currentTimeMillis());
        // Pausing and resuming before the fix is simulated means the fix arrives while the screen
        // is resumed.
        controller.pause().resume();
        shadowOf(locationManager).simulateLocation(location);
        idleFor(500);
        fragment.mapButtonGeo.performClick();
        // The tolerance is 1e-4 degrees, about 11 m of latitude.
        idleUntil("map centred on the location", () ->
                Math.abs(map(fragment).getCameraPosition().target.latitude - 55.7575) < 1e-4
                        && Math.abs(map(fragment).getCameraPosition().target.longitude - 37.611) < 1e-4);
    }

    @Test
    public void layersFinishLoadingWhenTheMapComesBackFromAnotherScreen() throws Exception {
        RoutePlanningFragment fragment = start();
        MainActivity activity = controller.get();
        idleFor(1000);
        // The POI progress indicator is visible while layers load; the field belongs to
        // FragmentWithMap, hence the cast.
        idleUntil("layers loaded", () -> ((FragmentWithMap) fragment).mapButtonPoiProgress.getVisibility() != View.VISIBLE);
        // another screen over route planning, then back to it
        Shell.open(activity, 6);
        // Covering the screen destroys the fragment's view while the fragment instance survives.
        idleUntil("route planning covered", () -> fragment.getView() == null);
        activity.onBackPressed();
        activity.onBackPressed();
        // Waits for the same screen's map to be bound again, and the check below is made on the
        // original fragment instance.
        boundMapFragment(activity, RoutePlanningFragment.class);
        idleFor(1000);
        idleUntil("layers loaded again", () -> ((FragmentWithMap) fragment).mapButtonPoiProgress.getVisibility() != View.VISIBLE);
    }
}

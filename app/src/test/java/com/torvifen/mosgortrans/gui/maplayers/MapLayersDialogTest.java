/*
 * Opens the map layers dialog from the route-planning screen and checks it against the layers that
 * the KML synchronizer stored from the test server. It checks which groups and rows show, which
 * are expanded, and how many rows the adapter holds, and that a row tap flips either the stored
 * visibility or the preference behind it. It reads the synchronizer's private subscription field
 * by reflection to see that syncing stops while the dialog is open and restarts after dismissal,
 * after which the map draws the newly shown server layer. Helpers find rows by the text of their
 * name view and send raw touch events to the layers button.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.IKMLDataInteractor;
import com.torvifen.mosgortrans.data.model.ImmutableKMLGroup;
import com.torvifen.mosgortrans.data.model.KMLData;
import com.torvifen.mosgortrans.data.model.KMLGroupData;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static com.torvifen.mosgortrans.gui.map.MapScreens.boundMapFragment;
import static com.torvifen.mosgortrans.gui.map.MapScreens.close;
import static com.torvifen.mosgortrans.gui.map.MapScreens.dataProvider;
import static com.torvifen.mosgortrans.gui.map.MapScreens.freshProcessState;
import static com.torvifen.mosgortrans.gui.map.MapScreens.idleUntil;
import static com.torvifen.mosgortrans.gui.map.MapScreens.map;
import static com.torvifen.mosgortrans.gui.map.MapScreens.marker;
import static com.torvifen.mosgortrans.gui.map.MapScreens.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The map layers dialog of the route-planning map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLayersDialogTest {
    private ActivityController<MainActivity> controller;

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
    public void layersDialogSwitchesLayersAndPausesTheKmlSyncWhileOpen() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RoutePlanningFragment fragment = boundMapFragment(controller.get(), RoutePlanningFragment.class);
        IKMLDataInteractor kmls = dataProvider().localStateInteractor().kmls();
        // the synchronizer keeps the server's actual layers, hidden at first
        idleUntil("server layers stored", () -> kmls.kml().toBlocking().first().size() == 3);
        for (KMLData kml : kmls.kml().toBlocking().first()) {
            assertFalse(kml.isVisible());
        }
        // a stored group whose layers are all gone
        kmls.addToKMLGroups(new KMLGroupData(ImmutableKMLGroup.builder().id("Архив").name("Архив").build(), true));

        View layersButton = fragment.getView().findViewById(R.id.map_button_poi);
        // A touch-down then touch-up pair is sent at point (1, 1) of the button, as a finger press
        // would be.
        touch(layersButton, MotionEvent.ACTION_DOWN);
        touch(layersButton, MotionEvent.ACTION_UP);
        // Waits for the dialog fragment, its view and a server layer row, so the adapter has been
        // filled before rows are counted.
        idleUntil("layers dialog", () -> dialog() != null && dialog().getView() != null && row("Велопарковки") != null);
        // While the dialog is open, the subscription field is null.
        assertNull("sync paused", syncSubscription());
        assertNotNull(row(fragment.getString(R.string.text_turn_on_all)));
        // the main group starts collapsed, the server groups expanded
        assertNull(row(fragment.getString(R.string.bus)));
        assertNotNull(row("Велодорожки"));
        assertNotNull(row("Перехватывающие парковки"));
        // the empty group: a header with no rows, its switch on. All rows: "turn on all", the
        // main header, two server groups with their three layers, this header, the additional header
        View emptyHeader = row("Архив");
        assertTrue(((SwitchCompat) emptyHeader.findViewById(R.id.checked)).isChecked());
        // The count is 1 turn-on-all row, plus 1 main header, plus 2 server group headers, plus 3
        // server layers, plus 1 empty header, plus 1 additional header, which makes 9.
        assertEquals(9, dialog().layersView.getAdapter().getItemCount());

        // switch a server layer on
        row("Велопарковки").performClick();
        for (KMLData kml : kmls.kml().toBlocking().first()) {
            // After the tap only bike-parking is visible; the layer name is the failure message,
            // so the wrong layer is named.
            assertEquals(kml.getKml().name(), "bike-parking".equals(kml.getKml().id()), kml.isVisible());
        }
        // expand the main group and switch the bus layer off
        row(fragment.getString(R.string.layer_main_section_text)).performClick();
        idleUntil("main group expanded", () -> row(fragment.getString(R.string.bus)) != null);
        assertTrue(preferences().isMainLayersExpanded());
        row(fragment.getString(R.string.bus)).performClick();
        assertFalse(preferences().isBusMapLayerEnabled());

        // closing refreshes the map
        dialog().dismiss();
        idleUntil("dialog closed", () -> dialog() == null);
        // Dismissal sets the subscription again.
        assertNotNull("sync resumed", syncSubscription());

        // the map now draws the server layer
        map(fragment).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.7583, 37.6105), 16));
        // The bike parking of the now-visible server layer is drawn once the camera is close to
        // it.
        idleUntil("server layer on the map", () -> marker(fragment, "Велопарковка у библиотеки") != null);
    }

    private MapLayersDialog dialog() {
        // The dialog is looked up by its "layers" tag, which gives null once it has been dismissed
        // and removed.
        return (MapLayersDialog) controller.get().getSupportFragmentManager().findFragmentByTag("layers");
    }

    /** The row (or group header) of the open dialog showing this text, or null. */
    private View row(String text) {
        // Searches the dialog window's whole view tree and returns the parent of the matching name
        // view, which is the row or header itself.
        TextView name = find(dialog().getDialog().getWindow().getDecorView(), text);
        return name == null ? null : (View) name.getParent();
    }

    private static TextView find(View view, String text) {
        // Only views with id name count, so a title or button with the same text is not taken for
        // a row.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getId() == R.id.name) {
            return (TextView) view;
        }
        // The search is depth first, and the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // obtain takes the down time, event time, action, x, y and meta state; both times are the
        // current uptime.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static Object syncSubscription() throws Exception {
        Object synchronizer = dataProvider().kmlSynchronizer();
        // Reads the private field by reflection; a rename makes this throw NoSuchFieldException.
        Field field = synchronizer.getClass().getDeclaredField("kmlUpdateSubscription");
        field.setAccessible(true);
        return field.get(synchronizer);
    }
}

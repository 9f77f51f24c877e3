/*
 * Exercises the settings screen, reached as drawer item 2 of MainActivity: ticket choice, the
 * accessibility switch with its info dialog, and map cache clearing. Helpers work the drawer as a
 * user would, fetch RecyclerView view holders by adapter position after scrolling to them, and
 * read stored values through IPreferencesInteractor taken from the app's Feather injector. Route
 * requests are captured with recordRoutePlanRequests before any UI opens, and planRoute feeds two
 * fixed stations into RoutePlanningFragment so the ticket value that reaches the request can be
 * checked. The waitFor helper polls a Callable while running the main looper for up to 15 seconds.
 * Every helper reads the activity field, so a test must assign it, through openSettings or
 * directly, before calling them.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.RouteOptions;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedActivity;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;
import com.torvifen.mosgortrans.gui.searchpoint.SearchPointActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.UiPoll.recordRoutePlanRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen (menu item 2) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRecycleFragmentTest {
    private static StubServer server;

    /**
     * The MainActivity of the current test, shared by all helpers; each test replaces it.
     */
    private MainActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void chosenTicketIsSentWithTheNextRoutePlanRequest() throws Exception {
        // Recording starts before any screen opens, and the returned list fills as route plan
        // requests are sent.
        List<RouteOptions> sent = recordRoutePlanRequests();
        RecyclerView list = openSettings();
        // With the ticket switch off, the adapter holds only the header row.
        assertEquals(1, list.getAdapter().getItemCount());

        header(list).ticketsSwitch.performClick();
        idle();
        assertTrue(preferences().getTicketSwitcherState());
        // Switching on adds the ticket rows: 7 items, the header at position 0 and tickets from
        // position 1.
        assertEquals(7, list.getAdapter().getItemCount());

        // "Единый": open its details, then pick "40 поездок" in its grid
        ticket(list, 1).itemView.performClick();
        idle();
        assertEquals(View.VISIBLE, ticket(list, 1).ticketDetails.getVisibility());
        // Picks the second option in the grid of the first ticket row.
        clickGridItem(list, 1, 1);
        assertEquals(View.VISIBLE, ticket(list, 1).checkedImage.getVisibility());

        // leaving the screen stores the code; route planning then sends it
        openMenuItem(0);
        // The stored value is 8, and the request below carries the same 8, so the code passes into
        // the request unchanged.
        assertEquals(8, preferences().getTicketCode());
        planRoute();
        // Returns null until the first request is recorded, which keeps waitFor polling.
        RouteOptions options = waitFor(() -> sent.isEmpty() ? null : sent.get(0));
        assertEquals(Long.valueOf(8L), options.tickets().get());
        assertNotNull(started(RoutePlannedActivity.class));
    }

    @Test
    public void oneTicketTypeAtATimeAndSwitchOffSendsNoTicket() throws Exception {
        List<RouteOptions> sent = recordRoutePlanRequests();
        RecyclerView list = openSettings();
        header(list).ticketsSwitch.performClick();
        idle();

        ticket(list, 1).itemView.performClick();
        idle();
        // a second tap on the same option takes it back
        clickGridItem(list, 1, 0);
        clickGridItem(list, 1, 0);
        assertEquals(View.INVISIBLE, ticket(list, 1).checkedImage.getVisibility());
        // A third tap on the same option checks it again.
        clickGridItem(list, 1, 0);
        assertEquals(View.VISIBLE, ticket(list, 1).checkedImage.getVisibility());
        // an option of another ticket replaces it
        ticket(list, 2).itemView.performClick();
        idle();
        // Choosing an option of the second ticket row clears the check on the first row.
        clickGridItem(list, 2, 0);
        assertEquals(View.INVISIBLE, ticket(list, 1).checkedImage.getVisibility());
        assertEquals(View.VISIBLE, ticket(list, 2).checkedImage.getVisibility());

        // Switching off collapses the list back to the header alone.
        header(list).ticketsSwitch.performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());

        openMenuItem(0);
        assertFalse(preferences().getTicketSwitcherState());
        // The code of the last pick, 32, stays stored while the switch is off, yet the request
        // below carries 0, so the sent value depends on the switch and not only on the stored
        // code.
        assertEquals(32, preferences().getTicketCode());
        planRoute();
        RouteOptions options = waitFor(() -> sent.isEmpty() ? null : sent.get(0));
        assertEquals(Long.valueOf(0L), options.tickets().get());
    }

    @Test
    public void accessibilityInfoDialogUntilDontShowAgain() throws Exception {
        RecyclerView list = openSettings();

        header(list).handicappedSwitch.performClick();
        idle();
        // The first tap shows the info dialog without checking the switch; the switch stays off
        // until the dialog is confirmed.
        DialogFragment info = waitFor(this::infoDialog);
        assertFalse(header(list).handicappedSwitch.isChecked());
        // Cancel closes the dialog and leaves both the preference and the switch off.
        info.getDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertNull(infoDialog());
        assertFalse(preferences().planningHandicappedPerson());
        assertFalse(header(list).handicappedSwitch.isChecked());

        header(list).handicappedSwitch.performClick();
        idle();
        info = waitFor(this::infoDialog);
        // desc_button is pressed before btn_done; after both, the preference is on, the alert flag
        // is off and the switch is checked.
        info.getDialog().findViewById(R.id.desc_button).performClick();
        idle();
        info.getDialog().findViewById(R.id.btn_done).performClick();
        idle();
        assertTrue(preferences().planningHandicappedPerson());
        assertFalse(preferences().isNeedToShowHandicappedPersonAlert());
        assertTrue(header(list).handicappedSwitch.isChecked());

        // With the alert flag off, switching off and on again changes the preference without
        // showing the dialog.
        header(list).handicappedSwitch.performClick();
        idle();
        assertFalse(preferences().planningHandicappedPerson());
        header(list).handicappedSwitch.performClick();
        idle();
        assertNull(infoDialog());
        assertTrue(preferences().planningHandicappedPerson());
        assertTrue(header(list).handicappedSwitch.isChecked());
    }

    @Test
    public void mapCacheIsClearedOnlyAfterConfirmation() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The entry is written before the settings screen opens, so the size shown on opening
        // includes it: 2 * 1024 * 1024 + 1000 = 2098152 bytes, which is about 2.001 MB and shows
        // as "2.0 МБ".
        ImageLoader.getInstance().getDiskCache().save(server.baseUrl() + "tiles/10/619/320.png",
                new ByteArrayInputStream(new byte[2 * 1024 * 1024 + 1000]), null);
        openMenuItem(2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ticketsRecycler2);
        assertEquals("2.0 МБ", header(list).cacheSize.getText().toString());

        header(list).settingMapCleanCache.performClick();
        idle();
        // The confirmation is the latest dialog Robolectric has recorded.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.settings_clear_cache_question),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The negative button leaves the cache and the shown size unchanged.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("2.0 МБ", header(list).cacheSize.getText().toString());

        header(list).settingMapCleanCache.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0.0 МБ", header(list).cacheSize.getText().toString());
        // The stored cache only has to fall below 1 MB rather than reach exactly zero.
        assertTrue(dataProvider().localStateInteractor().mapDiskCacheSize() < 1024 * 1024);
    }

    /**
     * Builds a fresh MainActivity, assigns it to the shared field and opens drawer item 2, whose
     * list is ticketsRecycler2.
     */
    private RecyclerView openSettings() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        openMenuItem(2);
        return (RecyclerView) activity.findViewById(R.id.ticketsRecycler2);
    }

    /** The drawer as the user works it: open, tap the item, the drawer closes and the screen opens. */
    private void openMenuItem(int position) throws Exception {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer_layout);
        ListView menu = (ListView) activity.findViewById(R.id.main_menu);
        // The drawer opens without animation and the looper runs before the item click, so the
        // menu is open when the click arrives.
        drawer.openDrawer(Gravity.START, false);
        idle();
        // The click passes no view and uses the position as the item id.
        menu.performItemClick(null, position, position);
        // the close animation does not run without drawing: end it at once
        drawer.closeDrawer(Gravity.START, false);
        idle();
    }

    /** Departure and destination come back from the point search, then "make route" is tapped. */
    private void planRoute() throws Exception {
        // The fragment is found by the tag of its simple class name; waitFor keeps polling until
        // it is attached.
        RoutePlanningFragment fragment = waitFor(() -> (RoutePlanningFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RoutePlanningFragment.class.getSimpleName()));
        idle();
        // The points are STATION entities built locally with fixed ids and coordinates, not
        // fetched from the server.
        pickPoint(fragment, R.id.start_point_button, 1001, "Садовая площадь", 55.76, 37.6);
        pickPoint(fragment, R.id.end_point_button, 1005, "Речной вокзал", 55.749, 37.64);
        fragment.getView().findViewById(R.id.make_route_button).performClick();
    }

    /**
     * Clicks a point button, takes the search intent it starts and returns a serialized station
     * under RESULT_ENTITY, as if the search screen had finished with a pick.
     */
    private void pickPoint(Fragment fragment, int button, int id, String name, double lat, double lon) throws Exception {
        fragment.getView().findViewById(button).performClick();
        Intent search = started(SearchPointActivity.class);
        String json = dataProvider().serialization().toJson(ImmutableEntityWithId.builder()
                .type(EntityType.STATION).id(id).name(name).json("{}")
                .addPoints(ImmutableCoords.builder().lat(lat).lon(lon).build()).build());
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra(SearchPointActivity.RESULT_ENTITY, json));
        idle();
    }

    /** The next screen of that class started from the main screen (the intro may come between). */
    private Intent started(Class<?> screen) throws Exception {
        // Reading consumes started intents: each one for another screen is dropped until a match
        // is found, and null is returned while none matches yet so waitFor retries.
        return waitFor(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && !intent.getComponent().getClassName().equals(screen.getName())) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            return intent;
        });
    }

    private DialogFragment infoDialog() {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("inform");
        // Returns null unless the fragment tagged "inform" exists and its dialog is showing, so
        // callers can wait for it to appear or assert it has closed.
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            return null;
        }
        return dialog;
    }

    private static SettingsAdapter.ViewHolderSetting header(RecyclerView list) throws Exception {
        // The row is scrolled into place first because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(0);
        idle();
        return waitFor(() -> (SettingsAdapter.ViewHolderSetting) list.findViewHolderForAdapterPosition(0));
    }

    private static SettingsAdapter.ViewHolderTicket ticket(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idle();
        return waitFor(() -> (SettingsAdapter.ViewHolderTicket) list.findViewHolderForAdapterPosition(position));
    }

    /** Taps a ride option in the grid of the ticket row at that position. */
    private static void clickGridItem(RecyclerView list, int ticketPosition, int typePosition) throws Exception {
        GridView grid = ticket(list, ticketPosition).ridesCount;
        // Grid children may not exist until the grid is laid out, hence the wait for the child at
        // that index.
        waitFor(() -> grid.getChildAt(typePosition)).performClick();
        idle();
    }

    private static DataProvider dataProvider() {
        // Resolves the DataProvider from the App's Feather injector on every call.
        return ((App) RuntimeEnvironment.getApplication()).feather().instance(DataProvider.class);
    }

    private static IPreferencesInteractor preferences() {
        return dataProvider().localStateInteractor().preferences();
    }

    private static <T> T waitFor(Callable<T> value) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        // The first call happens before the loop, so a value that is already present returns
        // without running the looper.
        T result = value.call();
        while (result == null && System.currentTimeMillis() < deadline) {
            idle();
            result = value.call();
        }
        // A null after the 15000 ms deadline fails the test here.
        assertNotNull(result);
        return result;
    }

    private static void idle() throws InterruptedException {
        // Runs the queued main-looper tasks, sleeps 20 ms of real time so work on other threads
        // can post back, then advances the looper clock 20 ms so delayed posts run too.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}

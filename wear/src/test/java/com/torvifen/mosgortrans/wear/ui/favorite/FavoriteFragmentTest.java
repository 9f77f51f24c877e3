/*
 * Drives the favourites screen under Robolectric, with a FakePhone answering the watch's requests.
 * The first test saves a station, a route and a trip favourite on the phone only. It then opens
 * FavoriteActivity with an empty list, taps synchronize and follows the button, progress and
 * empty-text states until three rows arrive, and checks the database request and the row order.
 * The second test seeds the watch's favourites through Watch.favourites and checks that each row
 * starts the activity of its kind.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.route.planned.options.PlannedRouteOptionsActivity;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationActivity;
import com.torvifen.mosgortrans.wear.ui.route.vehicle.VehicleRouteActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvifen.mosgortrans.wear.Watch.favourites;
import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.planFavourite;
import static com.torvifen.mosgortrans.wear.Watch.planning;
import static com.torvifen.mosgortrans.wear.Watch.plans;
import static com.torvifen.mosgortrans.wear.Watch.route;
import static com.torvifen.mosgortrans.wear.Watch.routeFavourite;
import static com.torvifen.mosgortrans.wear.Watch.station;
import static com.torvifen.mosgortrans.wear.Watch.stationFavourite;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The favourites from the watch's copy of the phone's database, and "synchronize" receiving
 * that database from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        // Static and run once before any test of the class, as @BeforeClass requires.
        Watch.setUp();
    }

    @Test
    public void synchronizeReceivesThePhonesDatabaseAndListsItsFavourites() throws Exception {
        FakePhone phone = FakePhone.start();
        phone.saveFavourite(stationFavourite(station(1001)));
        phone.saveFavourite(routeFavourite(route(101, 0)));
        RoutePlanning2 trip = planning(station(1002), station(1005));
        // All three favourites are saved on the phone before the activity is built, so the watch
        // can only list them after synchronize.
        phone.saveFavourite(planFavourite(trip, plans(trip)));

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        View empty = activity.findViewById(R.id.empty_text_container);
        View button = activity.findViewById(R.id.btn_synchronize);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_favorites);
        // Checked before the tap, so the three rows below can only have arrived through
        // synchronize.
        until("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(empty), texts(empty).contains("Избранное пусто. Нажмите «Синхронизировать»."));

        button.performClick();
        // Checked right after the click with no wait: the button must be disabled and progress
        // shown by the click itself, not by the phone's answer.
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        // Three rows, one per favourite saved on the phone above.
        until("the phone's favourites", () -> list.getChildCount() == 3);

        // The first request the phone recorded must be the database transfer.
        assertEquals("/wear_transfer_request_database", phone.requests.get(0));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertTrue(button.isEnabled());
        // trips first, then stations, then routes
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("Библиотека\nРечной вокзал"));
        // Station and route rows must match exactly, name plus a trailing newline, while the trip
        // row only has to contain both stop names.
        assertEquals("Садовая площадь\n", texts(list.getChildAt(1)));
        assertEquals("Автобус 101\n", texts(list.getChildAt(2)));
    }

    @Test
    public void tappingAFavouriteOpensTheScreenOfItsKind() throws Exception {
        RoutePlanning2 trip = planning(station(1002), station(1005));
        // Given as station, route, trip, but the list puts trips first, so indices 0, 1 and 2 are
        // the trip, the station and the route.
        FavoriteActivity activity = favourites(stationFavourite(station(1001)), routeFavourite(route(101, 0)),
                planFavourite(trip, plans(trip)));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_favorites);

        list.getChildAt(0).performClick();
        // Each nextStarted follows its own click, so the three screens must start in the same
        // order as the taps.
        nextStarted(PlannedRouteOptionsActivity.class);
        list.getChildAt(1).performClick();
        nextStarted(StationActivity.class);
        list.getChildAt(2).performClick();
        nextStarted(VehicleRouteActivity.class);
    }
}

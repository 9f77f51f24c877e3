/*
 * Checks the nearest-stops flow. The start menu's tile opens NearestActivity, which asks the
 * FakePhone for stops near the phone's location and then starts NearestResultActivity with the
 * answer. One test places the phone between two stops and checks the sorted list and a tap on one
 * stop; the other removes the phone's location and expects the empty answer. nearestFromTheMenu
 * holds the shared path from the menu to the results.
 */
package com.torvifen.mosgortrans.wear.ui.nearest;

import android.support.v7.widget.RecyclerView;

import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.main.MainActivity;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.open;
import static com.torvifen.mosgortrans.wear.Watch.row;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The stops near the phone, asked from the start menu's tile.
 */
@RunWith(RobolectricTestRunner.class)
public class NearestActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
    }

    @Test
    public void nearestStopsAreListedAndOneOpensItsStation() throws Exception {
        FakePhone phone = FakePhone.start();
        // between Библиотека and Торговые ряды
        phone.location = ImmutableCoords.builder().lat(55.7566).lon(37.6155).build();
        NearestResultActivity results = nearestFromTheMenu();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rv_search_results);

        // Four rows: the Остановки header plus three stops.
        until("the stops", () -> list.getChildCount() == 4);
        // contains rather than an index, because the menu's own location request also reaches the
        // phone.
        assertTrue(phone.requests.contains("/WEAR_TRANSFER_VOICE_NEAREST_REQUEST"));
        // the stops within 500 m, nearest to the watch's last location (the phone's) first
        assertEquals("Остановки\nТорговые ряды\n333 м\nБиблиотека\n377 м\nЦентральная\n378 м\n", texts(list));

        // row finds the list row holding the given text, here the second-nearest stop at 377 m.
        row(list, "Библиотека").performClick();
        nextStarted(StationActivity.class);
    }

    @Test
    public void phoneWithoutLocationFindsNothing() throws Exception {
        FakePhone phone = FakePhone.start();
        phone.location = null;
        NearestResultActivity results = nearestFromTheMenu();

        // Waits for any text to appear, then requires it to be exactly the nothing-found line.
        until("the answer", () -> texts(results).length() > 0);
        assertEquals("Ничего не найдено\n", texts(results));
    }

    /** The nearest tile of the start menu; the phone's answer opens the results. */
    private static NearestResultActivity nearestFromTheMenu() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.search_nearest).performClick();
        // The asking screen must show its searching text before the results screen is taken from
        // the next started intent.
        NearestActivity asking = open(nextStarted(NearestActivity.class));
        assertEquals("Ищем остановки рядом\n", texts(asking));
        return open(nextStarted(NearestResultActivity.class));
    }
}

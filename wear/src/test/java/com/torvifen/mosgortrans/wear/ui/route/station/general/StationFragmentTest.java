/*
 * Checks the station screen reached two ways. From a saved station favourite it sends an estimates
 * request; from a voice-search result it first fetches the station by id. Both must list the four
 * route directions through Библиотека with arrival times, checked by assertRoutesOfLibrary. The
 * saved one also opens a route's timetable, and offline the screen closes with a toast.
 * openAsTheReplyMayComeFirst builds the screen in steps so the phone's reply can arrive before
 * resume.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.route.schedule.ScheduleActivity;
import com.torvifen.mosgortrans.wear.ui.route.station.details.StationDetailsActivity;
import com.torvifen.mosgortrans.wear.ui.search.SearchResultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.torvifen.mosgortrans.wear.Watch.app;
import static com.torvifen.mosgortrans.wear.Watch.favourites;
import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.open;
import static com.torvifen.mosgortrans.wear.Watch.openFavourite;
import static com.torvifen.mosgortrans.wear.Watch.station;
import static com.torvifen.mosgortrans.wear.Watch.stationFavourite;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.toast;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A station with its routes and their next arrivals, from the saved station's JSON or, for a
 * search result, fetched by id through the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StationFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
    }

    @Test
    public void savedStationShowsItsRoutesWithArrivalsAndARouteOpensItsTimetable() throws Exception {
        // Station 1002 is saved as the only favourite, so row 0 is it and its click starts
        // StationActivity.
        FakePhone phone = FakePhone.start();
        ((RecyclerView) favourites(stationFavourite(station(1002))).findViewById(R.id.list_favorites)).getChildAt(0).performClick();
        StationActivity activity = openAsTheReplyMayComeFirst(nextStarted(StationActivity.class), phone);
        RecyclerView routes = (RecyclerView) activity.findViewById(R.id.stations_list);

        // Ready once rows exist and some row shows minutes.
        until("the routes with arrivals", () -> routes.getChildCount() > 0 && texts(routes).contains(" мин"));
        // A saved station's first request is for estimates; the search path below starts with
        // station_by_id instead.
        assertEquals("/wear_transfer_stations_estimates_request", phone.requests.get(0));
        assertRoutesOfLibrary(routes);

        // Tapping a route opens StationDetailsActivity, which must in turn start ScheduleActivity
        // and finish itself.
        routes.getChildAt(0).performClick();
        StationDetailsActivity details = open(nextStarted(StationDetailsActivity.class));
        nextStarted(ScheduleActivity.class);
        assertTrue(details.isFinishing());
    }

    @Test
    public void searchedStationIsFetchedById() throws Exception {
        FakePhone phone = FakePhone.start();
        // phone.search answers for the given text and coordinates, and its result goes into the
        // result screen's calling intent.
        SearchResultActivity results = open(SearchResultActivity.getCallingIntent(app(),
                phone.search("Библиотека", ImmutableCoords.builder().lat(55.758).lon(37.61).build())));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rv_search_results);
        // Two rows, the kind header and the one station, so index 1 is the station.
        until("the result", () -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        StationActivity activity = openAsTheReplyMayComeFirst(nextStarted(StationActivity.class), phone);
        RecyclerView routes = (RecyclerView) activity.findViewById(R.id.stations_list);

        until("the routes with arrivals", () -> routes.getChildCount() > 0 && texts(routes).contains(" мин"));
        assertEquals("/wear_transfer_station_by_id_request", phone.requests.get(0));
        assertRoutesOfLibrary(routes);
    }

    @Test
    public void phoneWithoutInternetClosesTheStation() throws Exception {
        FakePhone phone = FakePhone.start();
        phone.online = false;
        StationActivity activity = openFavourite(stationFavourite(station(1002)), StationActivity.class);

        until("the screen closed", activity::isFinishing);
        assertEquals("Нет подключения к интернету", toast());
    }

    /**
     * Opens the station screen, which sends its request from onCreateView and adds its listener in
     * onConnected, and lets the phone answer (within 1.5 s) before the main thread runs anything:
     * a watch's main thread can be busy that long, while the phone answers from its own process.
     */
    private static StationActivity openAsTheReplyMayComeFirst(Intent intent, FakePhone phone) throws Exception {
        // Reply count before opening; the loop below waits for it to grow.
        int replies = phone.replies.size();
        // Only create and start run now, sending the request; the rest of the lifecycle runs after
        // the wait.
        ActivityController<StationActivity> screen = Robolectric.buildActivity(StationActivity.class, intent).create().start();
        // Sleeps in 20 ms steps until a new reply is recorded or 1500 ms pass, at most 75 sleeps;
        // on timeout the screen opens anyway.
        for (int waited = 0; phone.replies.size() == replies && waited < 1500; waited += 20) {
            Thread.sleep(20);
        }
        // Finishes the lifecycle so the activity is resumed and visible before it is returned.
        return screen.postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    /**
     * Библиотека is a stop of bus 101 and trolleybus 12, each both ways: four routes, each row with
     * its direction's ends and next arrivals.
     */
    private static void assertRoutesOfLibrary(RecyclerView routes) {
        // The adapter must hold all four directions, while the loop below checks only the rows
        // currently laid out as children.
        assertEquals(4, routes.getAdapter().getItemCount());
        for (int i = 0; i < routes.getChildCount(); i++) {
            String row = texts(routes.getChildAt(i));
            // (?s) lets the trailing .* span the arrival lines; each row must start with the route
            // number and one of its two end orders.
            assertTrue(row, row.matches("(?s)(101\nСадовая площадь\nРечной вокзал|101\nРечной вокзал\nСадовая площадь"
                    + "|12\nПарковая улица\nБольничный городок|12\nБольничный городок\nПарковая улица)\n.*"));
        }
    }
}

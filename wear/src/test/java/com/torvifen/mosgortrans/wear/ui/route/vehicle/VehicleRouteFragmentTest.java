/*
 * Opens route 101 in direction 0 from a favourite. It checks that the stations come from the
 * FakePhone with arrival times, requested in that order. It also checks that tapping a station
 * starts ScheduleActivity with the station and route passed as JSON extras.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.route.schedule.ScheduleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.openFavourite;
import static com.torvifen.mosgortrans.wear.Watch.route;
import static com.torvifen.mosgortrans.wear.Watch.routeFavourite;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A vehicle route: its stations from the phone, with the next arrivals at each.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleRouteFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
    }

    @Test
    public void routeShowsItsStationsWithArrivalsAndAStationOpensItsTimetable() throws Exception {
        FakePhone phone = FakePhone.start();
        VehicleRouteActivity activity = openFavourite(routeFavourite(route(101, 0)), VehicleRouteActivity.class);
        RecyclerView stations = (RecyclerView) activity.findViewById(R.id.stations_list);

        // Ready once rows exist and the first line is the route's first stop.
        until("the stations", () -> stations.getChildCount() > 0 && texts(stations).startsWith("Садовая площадь\n"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        // Arrivals come after the stations, so they are awaited separately in the first row.
        until("the arrivals", () -> texts(stations.getChildAt(0)).contains(" мин"));
        // route 101 from Садовая площадь: each stop with its next two arrivals
        assertTrue(texts(stations), texts(stations).matches("(?s)Садовая площадь\nчерез\n[^\n]+ мин\n[^\n]+ мин\n"
                + "Библиотека\nчерез\n.* мин\nТорговые ряды\n.*"));
        // Stations are asked first and vehicle estimates second.
        assertEquals("/wear_transfer_stations_request", phone.requests.get(0));
        assertEquals("/wear_transfer_stations_vehicle_estimates_request", phone.requests.get(1));

        // Row 1 is Библиотека, the stop after Садовая площадь in the check above.
        stations.getChildAt(1).performClick();
        Intent schedule = nextStarted(ScheduleActivity.class);
        // Both extras are decoded with Gson; the route must keep the id 101 and direction 0 it was
        // opened with.
        WearableStationModel station = new Gson().fromJson(schedule.getStringExtra("extra_station"), WearableStationModel.class);
        WearableRouteModel route = new Gson().fromJson(schedule.getStringExtra("extra_route"), WearableRouteModel.class);
        assertEquals("Библиотека", station.getName());
        assertEquals(101, route.getRouteId());
        assertEquals(0, (int) route.getDirId());
    }
}

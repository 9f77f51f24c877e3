/*
 * Checks the watch's start menu under Robolectric. The first test reads the four tile labels and
 * waits for the location the FakePhone reports to land in default SharedPreferences. It then
 * pauses and resumes the activity to see a second location request reach the phone. The second
 * test taps each tile and checks the activity it starts. lastLocation decodes the stored
 * preference with Gson and serves both the wait and the coordinate checks.
 */
package com.torvifen.mosgortrans.wear.ui.main;

import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteActivity;
import com.torvifen.mosgortrans.wear.ui.nearest.NearestActivity;
import com.torvifen.mosgortrans.wear.ui.search.SearchActivity;
import com.torvifen.mosgortrans.wear.ui.share.ShareLocationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.torvifen.mosgortrans.wear.Watch.app;
import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;

/**
 * The watch's start menu with its four tiles, and the location request sent on every resume.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
    }

    @Test
    public void menuShowsFourTilesAndEachResumeStoresThePhonesLocation() throws Exception {
        FakePhone phone = FakePhone.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // texts(activity) gives the tile labels in layout order, each ending in a newline.
        assertEquals("Избранное\nПоиск\nРядом\nПоделиться\n", texts(activity));
        // The location arrives from the phone asynchronously, so it is polled rather than read
        // once.
        until("the phone's location stored", () -> lastLocation() != null);
        assertEquals(55.758, lastLocation().latitude, 1e-9);
        assertEquals(37.61, lastLocation().longitude, 1e-9);

        // Two requests in all: one from the resume inside setup() and one from this resume, so
        // index 1 is the new one.
        controller.pause().resume();
        until("a second location request", () -> phone.requests.size() == 2);
        assertEquals("/WEAR_TRANSFER_LOCATION_REQUEST", phone.requests.get(1));
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.favorite).performClick();
        nextStarted(FavoriteActivity.class);
        activity.findViewById(R.id.search).performClick();
        nextStarted(SearchActivity.class);
        activity.findViewById(R.id.search_nearest).performClick();
        nextStarted(NearestActivity.class);
        activity.findViewById(R.id.share).performClick();
        nextStarted(ShareLocationActivity.class);
    }

    /**
     * Returns null while the key is absent, which the wait above treats as not yet stored;
     * otherwise decodes the JSON into a LatLng.
     */
    private static LatLng lastLocation() {
        String json = PreferenceManager.getDefaultSharedPreferences(app()).getString("PREFS_LAST_LOCATION", null);
        return json == null ? null : new Gson().fromJson(json, LatLng.class);
    }
}

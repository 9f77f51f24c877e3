/*
 * Drives voice search under Robolectric. The menu opens SearchActivity, say() answers its
 * speech-recognizer request with fixed text, and the FakePhone's answer opens SearchResultActivity
 * grouped by kind. Tests follow a place to its map marker, a street to its house list, a phone
 * without location to the empty answer, and a device with no recognizer to no request at all.
 * searchFromTheMenu first waits until the menu has stored the phone's location.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.torvifen.mosgortrans.wear.Watch.app;
import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.open;
import static com.torvifen.mosgortrans.wear.Watch.row;
import static com.torvifen.mosgortrans.wear.Watch.settle;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.toast;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice search: the recognised text goes to the phone, whose answer shows as a list by kind;
 * a place opens on a map, a street lists its houses.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
    }

    @Test
    public void spokenTextGivesResultsByKindAndAPlaceOpensOnTheMap() throws Exception {
        FakePhone phone = FakePhone.start();
        SearchActivity search = searchFromTheMenu();

        say(search, "Садовая");
        // The toast names the recognised text, and progress shows while the phone is asked.
        assertEquals("Выполняется поиск: Садовая", toast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.progress).getVisibility());
        SearchResultActivity results = open(nextStarted(SearchResultActivity.class));
        // The search screen must be finishing once the results screen has started.
        assertTrue(search.isFinishing());
        assertTrue(phone.requests.contains("/WEAR_TRANSFER_VOICE_REQUEST"));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rv_search_results);
        // Six rows: the three kind headers checked below, each with one entry.
        until("the results", () -> list.getChildCount() == 6);
        assertTrue(texts(list), texts(list).startsWith("Адреса\nСадовая улица, Центральный район\n"));
        assertTrue(texts(list), texts(list).contains("Остановки\nСадовая площадь\n"));
        assertTrue(texts(list), texts(list).contains("Места\nВелопрокат «Садовая»\n"));

        // row matches on part of the text, so Велопрокат finds the place entry.
        row(list, "Велопрокат").performClick();
        SearchResultMapActivity map = open(nextStarted(SearchResultMapActivity.class));
        assertEquals("Велопрокат «Садовая»\n", texts(map.findViewById(R.id.entity_name)));
        // Markers are read in the map's async callback, so the list fills later and is awaited.
        List<Marker> markers = new ArrayList<>();
        ((MapView) map.findViewById(R.id.map)).getMapAsync((GoogleMap googleMap) -> markers.addAll(googleMap.getMarkers()));
        until("the marker", () -> markers.size() == 1);
        assertEquals("Велопрокат «Садовая»", markers.get(0).getTitle());
        // Coordinates compared within 1e-6.
        assertEquals(55.7595, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(37.6005, markers.get(0).getPosition().longitude, 1e-6);
    }

    @Test
    public void streetListsItsHouses() throws Exception {
        FakePhone phone = FakePhone.start();
        SearchActivity search = searchFromTheMenu();
        say(search, "Речная улица");
        SearchResultActivity results = open(nextStarted(SearchResultActivity.class));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rv_search_results);
        // row returns null until a row with that text exists, which makes it the wait condition.
        until("the street", () -> row(list, "Речная улица, Речной район") != null);

        row(list, "Речная улица, Речной район").performClick();
        // A street row opens another SearchResultActivity, this time after a houses request to the
        // phone.
        SearchResultActivity houses = open(nextStarted(SearchResultActivity.class));
        assertTrue(phone.requests.contains("/WEAR_TRANSFER_HOUSES_REQUEST"));
        RecyclerView houseList = (RecyclerView) houses.findViewById(R.id.rv_search_results);
        // Five rows: the Адреса header and four houses.
        until("the houses", () -> houseList.getChildCount() == 5);
        // the house numbers, nearest to the phone's location first
        assertTrue(texts(houseList), texts(houseList).matches("(?s)Адреса\n2\n[^\n]+ км\n4\n[^\n]+ км\n"
                + "6\n[^\n]+ км\n10\n[^\n]+ км\n"));
    }

    @Test
    public void phoneWithoutLocationAnswersNothingFound() throws Exception {
        FakePhone phone = FakePhone.start();
        phone.location = null;
        SearchActivity search = searchFromTheMenu();
        say(search, "Садовая");
        SearchResultActivity results = open(nextStarted(SearchResultActivity.class));

        // Asserted straight after open with no wait, so the empty answer must already be shown.
        assertEquals("Ничего не найдено\n", texts(results));
    }

    @Test
    public void withoutARecognizerNothingIsAsked() throws Exception {
        FakePhone phone = FakePhone.start();
        SearchActivity search = searchFromTheMenu();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, which is how a missing recognizer shows here.
        shadowOf(app()).checkActivities(true);

        search.findViewById(R.id.search_btn).performClick();
        settle();
        // After the failed tap the search container stays visible, progress stays hidden and the
        // phone gets no voice request.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_container).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.progress).getVisibility());
        assertTrue(phone.requests.toString(), !phone.requests.contains("/WEAR_TRANSFER_VOICE_REQUEST"));
    }

    /** The search tile of the start menu, which has stored the phone's location. */
    private static SearchActivity searchFromTheMenu() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any stored location will do, so only the key's presence is checked before the search
        // tile is tapped.
        until("the location", () -> android.preference.PreferenceManager.getDefaultSharedPreferences(app())
                .contains("PREFS_LAST_LOCATION"));
        menu.findViewById(R.id.search).performClick();
        return open(nextStarted(SearchActivity.class));
    }

    /** Taps the microphone and answers the recognizer's request with the text, as its result arrives. */
    private static void say(SearchActivity search, String text) throws Exception {
        search.findViewById(R.id.search_btn).performClick();
        // The tap must have started the recognizer for a result; its intent is taken to answer it.
        Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // RESULT_OK with EXTRA_RESULTS holding just the text, as one recognised phrase.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(text)));
        // Delivers the result to the activity as the recognizer's reply.
        shadowOf(search).receiveResult(asked, Activity.RESULT_OK, result);
    }
}

/*
 * Drives SearchPointActivity under Robolectric against a StubServer started once for the class,
 * using UiPoll helpers to poll the screen until asynchronous results show. Each test builds the
 * activity itself, either from the intent MainActivity fires for its start point button or with no
 * intent, then types into the search field and clicks rows by their visible text. A pick leaves
 * the activity as a serialized EntityWithId under RESULT_ENTITY, which the tests decode with the
 * app's serialization and, in the first test, hand back to MainActivity. History persists across
 * activity instances in the local state interactor, so the history test relies on the pick its
 * first instance makes.
 */
package com.torvifen.mosgortrans.gui.searchpoint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.gui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.UiPoll.clickText;
import static com.torvifen.mosgortrans.gui.UiPoll.dataProvider;
import static com.torvifen.mosgortrans.gui.UiPoll.idle;
import static com.torvifen.mosgortrans.gui.UiPoll.shows;
import static com.torvifen.mosgortrans.gui.UiPoll.started;
import static com.torvifen.mosgortrans.gui.UiPoll.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking point A, B or M by search (SearchPointActivity started from route planning).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPointActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // The property is set before the server starts and stays set for the rest of the JVM, so
        // later test classes in the same run see it too.
        System.setProperty("wearable.link.self", "true");
        server = TestServer.start();
    }

    /**
     * The search asks for stations, POI and streets only (no plain addresses); a street opens its
     * houses, the typed number filters them, and the picked house becomes point A.
     */
    @Test
    public void pickDeparturePointByStreetAndHouse() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_point_button).performClick();
        // The captured intent is used twice: to build the search screen, which carries the hint
        // extra into the field, and later as the request passed to receiveResult, which ties the
        // result to this launch.
        Intent request = started(main, SearchPointActivity.class);
        assertEquals("Откуда", request.getStringExtra("com.torvifen.mosgortrans.gui.search.SearchActivity.ARG_SEARCH_HINT"));

        SearchPointActivity search = Robolectric.buildActivity(SearchPointActivity.class, request).setup().get();
        EditText field = (EditText) search.findViewById(R.id.search);
        assertEquals("Откуда", field.getHint().toString());
        field.setText("Речная");
        // Results arrive asynchronously, so the test waits for the POI row and then checks the
        // other rows at once, expecting a single response to fill the whole list.
        waitFor("search results", () -> shows(search, "Гостиница «Речная»"));
        assertTrue(shows(search, "Речная улица"));                 // the station
        assertTrue(shows(search, "Речная улица, Речной район"));   // the street, one row per district
        assertTrue(shows(search, "Остановки"));
        assertFalse(shows(search, "Речная улица, 2"));             // addresses are not in the type mask 14

        // Clicking a street switches to house mode: its houses replace the results and the field
        // is refilled with the street name plus a trailing space.
        clickText(search, "Речная улица, Речной район");
        waitFor("houses of the street", () -> shows(search, "10") && shows(search, "2"));
        waitFor("street in the field", () -> field.getText().toString().equals("Речная улица "));
        idle(1200); // the house filter listens 1 s after the street is picked
        field.setText("Речная улица 4");
        // Both conditions are needed, because "4" is already on screen before filtering; only the
        // disappearance of "10" shows the number was applied.
        waitFor("houses filtered by number", () -> !shows(search, "10") && shows(search, "4"));

        // A house click finishes the screen at once with RESULT_OK, so no wait is needed before
        // checking isFinishing.
        clickText(search, "4");
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        EntityWithId picked = dataProvider().serialization()
                .toEntityWithId(result.getStringExtra(SearchPointActivity.RESULT_ENTITY));
        assertEquals(EntityType.BUILDING, picked.type());
        assertEquals("4", picked.buildingNumber().get());

        // MainActivity gets the result as if the search had returned, and point A then reads as
        // street, house number and district together.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        waitFor("point A shown", () -> ((TextView) main.findViewById(R.id.start_point_text)).getText().toString()
                .equals("Речная улица 4, Речной район"));
    }

    /** Back from the houses of a street typed in full goes back to the search results. */
    @Test
    public void backFromHousesOfAStreetTypedInFull() throws Exception {
        // Built without an intent, so no hint extra is set.
        SearchPointActivity search = Robolectric.buildActivity(SearchPointActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("Речная улица");
        clickText(search, "Речная улица, Речной район");
        View houses = search.findViewById(R.id.houses_list);
        waitFor("houses of the street", () -> houses.getVisibility() == View.VISIBLE && shows(houses, "10"));
        // Back is pressed only once the house filter subscription exists, so the test covers
        // leaving house mode after the filter is active.
        waitFor("house filter listening", () -> search.searchAddressChangeEventsSubscription != null);
        search.onBackPressed();
        // Back leaves house mode by hiding the houses list and restoring the street results,
        // rather than finishing the activity.
        waitFor("back to the results", () -> houses.getVisibility() == View.GONE && shows(search, "Речная улица, Речной район"));
        assertFalse(search.isFinishing());
    }

    /** In house mode the search key with the house number alone (the street deleted) filters the houses. */
    @Test
    public void searchKeyWithTheHouseNumberAloneFiltersTheHouses() throws Exception {
        SearchPointActivity search = Robolectric.buildActivity(SearchPointActivity.class).setup().get();
        EditText field = (EditText) search.findViewById(R.id.search);
        field.setText("Речная");
        clickText(search, "Речная улица, Речной район");
        waitFor("houses of the street", () -> shows(search, "10") && shows(search, "2"));
        waitFor("house filter listening", () -> search.searchAddressChangeEventsSubscription != null);
        field.setText("4");
        // Here the search key applies the filter even though the field holds the house number
        // without the street.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("houses filtered by number", () -> !shows(search, "10") && shows(search, "4"));
    }

    /** A pick goes into the history, which the next search screen lists until it is cleared. */
    @Test
    public void historyListsPicksUntilCleared() throws Exception {
        // The click on the POI finishes this first instance; its pick is what the second instance
        // must list.
        SearchPointActivity first = Robolectric.buildActivity(SearchPointActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.search)).setText("Кинотеатр");
        clickText(first, "Кинотеатр «Рассвет»");
        assertTrue(first.isFinishing());

        SearchPointActivity second = Robolectric.buildActivity(SearchPointActivity.class).setup().get();
        waitFor("history shown", () -> shows(second, "Кинотеатр «Рассвет»"));
        // The history is read directly as well, and the latest pick is expected at index 0.
        List<EntityWithId> history = dataProvider().localStateInteractor().history().history().toBlocking().first();
        assertEquals("Кинотеатр «Рассвет»", history.get(0).name());

        // Clearing from the screen empties the shown list.
        clickText(second, "Очистить");
        waitFor("history cleared", () -> !shows(second, "Кинотеатр «Рассвет»"));
    }
}

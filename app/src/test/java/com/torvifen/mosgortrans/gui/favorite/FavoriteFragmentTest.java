/*
 * Drives FavoriteFragment inside a real MainActivity under Robolectric, with favourites written
 * straight into the local store before the screen opens. Each test seeds a station, a route and a
 * planned route with the same builders their own screens use, opens the fragment, and then polls
 * with until because the list fills asynchronously. The assertions cover which sections are shown,
 * the placeholder's two links into route planning, the screen each row opens, replanning through
 * MainActivity's JSON extra, and deletion in edit mode. texts and collect flatten a list's visible
 * text, so rows are matched by substring.
 */
package com.torvifen.mosgortrans.gui.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRouteOptions;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlanning2;
import com.torvifen.mosgortrans.data.model.MaxWalk;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedActivity;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedPresenter;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;
import com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity;
import com.torvifen.mosgortrans.gui.stationschedule.StationSchedulePresenter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.torvifen.mosgortrans.gui.reminder.Reminders.app;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.data;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.route;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.station;
import static com.torvifen.mosgortrans.gui.reminder.Reminders.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourites screen (menu item 4 of MainActivity) over the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any activity is built or any plan is requested in the
        // tests.
        TestServer.start();
    }

    /**
     * open sets this field and showFavorites replaces the fragment, so both always point at the
     * latest screen. JUnit gives each test a fresh instance.
     */
    private MainActivity activity;
    private FavoriteFragment fragment;

    @Before
    public void seenIntro() {
        // Marks the intro as seen before every test, so an intro start does not mix with the
        // activity starts that the tests inspect.
        data().localStateInteractor().preferences().setShowIntro(false);
    }

    @Test
    public void listShowsTheSavedFavouritesInTheirSections() throws Exception {
        saveStationRouteAndPlan();
        open();

        // The store is read asynchronously, so the test waits for the station section before it
        // checks the others. The address and POI sections stay gone because nothing of those kinds
        // was saved.
        until("the favourites", () -> fragment.stationsView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.tvPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, fragment.myRoadsView.getVisibility());
        assertEquals(View.VISIBLE, fragment.roadsView.getVisibility());
        assertEquals(View.GONE, fragment.addressesView.getVisibility());
        assertEquals(View.GONE, fragment.poiView.getVisibility());
        // Rows are bound after their sections appear, so their text is polled again, matched as a
        // substring of all visible text in each list.
        until("the rows", () -> texts(fragment.stationsRecycler).contains("Садовая площадь")
                && texts(fragment.routesRecycler).contains("101")
                && texts(fragment.myRoutesRecycler).contains("Торговые ряды"));
        // The planned route's row must begin with point A's name. The whole row text is used as
        // the failure message.
        assertTrue(texts(fragment.myRoutesRecycler), texts(fragment.myRoutesRecycler).startsWith("Садовая площадь"));
    }

    @Test
    public void emptyListShowsThePlaceholderWhoseLinksOpenRoutePlanning() throws Exception {
        open();
        until("the placeholder", () -> fragment.tvPlaceholder.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.stationsView.getVisibility());
        assertEquals(View.GONE, fragment.myRoadsView.getVisibility());

        // "find on map": route planning without the bottom sheet; "route": with it, from the current location
        link(0).onClick(fragment.tvPlaceholder);
        // trueFlags counts only arguments equal to Boolean.TRUE. So 0 means the first link set no
        // flag and 2 means the second link set two flags; which keys they are is not checked.
        assertEquals(0, trueFlags(routePlanning()));
        // The link replaced the favourites fragment in the container, so the fragment is put back
        // before the second link can be read.
        showFavorites();
        until("the placeholder", () -> fragment.tvPlaceholder.getVisibility() == View.VISIBLE);
        link(1).onClick(fragment.tvPlaceholder);
        assertEquals(2, trueFlags(routePlanning()));
    }

    @Test
    public void tappingAFavouriteOpensItsScreen() throws Exception {
        saveStationRouteAndPlan();
        open();
        until("the rows", () -> fragment.stationsRecycler.getChildCount() == 1
                && fragment.routesRecycler.getChildCount() == 1 && fragment.myRoutesRecycler.getChildCount() == 1);
        ShadowActivity shadow = shadowOf(activity);
        // Clears the starts made during setup, so each getNextStartedActivity below returns the
        // start caused by the click just before it.
        shadow.clearNextStartedActivities();

        fragment.stationsRecycler.getChildAt(0).performClick();
        Intent station = shadow.getNextStartedActivity();
        assertEquals(StationScheduleActivity.class.getName(), station.getComponent().getClassName());

        fragment.routesRecycler.getChildAt(0).performClick();
        Intent route = shadow.getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());

        // A planned-route row has two targets: route_plan opens the saved plan, and route_planning
        // (next test) replans it.
        fragment.myRoutesRecycler.getChildAt(0).findViewById(R.id.route_plan).performClick();
        Intent plan = shadow.getNextStartedActivity();
        assertEquals(RoutePlannedActivity.class.getName(), plan.getComponent().getClassName());
    }

    @Test
    public void planningIconReplansTheSavedRoute() throws Exception {
        saveStationRouteAndPlan();
        open();
        until("the plan row", () -> fragment.myRoutesRecycler.getChildCount() == 1);
        shadowOf(activity).clearNextStartedActivities();

        fragment.myRoutesRecycler.getChildAt(0).findViewById(R.id.route_planning).performClick();

        // Replanning restarts MainActivity itself and carries the planning as JSON under a key
        // built from MainActivity's class name.
        Intent replan = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), replan.getComponent().getClassName());
        String json = replan.getStringExtra(MainActivity.class.getName() + ".ARG_ROUTE_PLANNING_JSON");
        assertNotNull(json);
        // Parsed back with the app's own serialization, so the test checks the point names rather
        // than the JSON layout.
        RoutePlanning2 planning = data().serialization().toRoutePlanning2(json);
        assertEquals("Садовая площадь", planning.pointA().name());
        assertEquals("Торговые ряды", planning.pointB().name());
    }

    @Test
    public void editDeletesTheCheckedFavouritesAndDeleteAllClearsTheRest() throws Exception {
        saveStationRouteAndPlan();
        open();
        until("the rows", () -> fragment.stationsRecycler.getChildCount() == 1);

        // Edit mode shows a check box on each row. Only the first station row's box is ticked
        // before the delete.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        until("the check boxes", () -> checkBox(fragment.stationsRecycler).getVisibility() == View.VISIBLE);
        checkBox(fragment.stationsRecycler).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.action_delete);

        until("the station removed", () -> fragment.stationsView.getVisibility() == View.GONE);
        IFavoritesInteractor favorites = data().localStateInteractor().favorites();
        // The store is read blocking. Two of the three seeded entries must remain, and none of
        // them may be a station.
        List<EntityWithId> left = favorites.favorites(null).toBlocking().first();
        assertEquals(2, left.size());
        for (EntityWithId entity : left) {
            assertFalse(entity.type() == EntityType.STATION);
        }
        assertEquals(View.VISIBLE, fragment.roadsView.getVisibility());

        // Delete all needs no ticked rows. It empties the store, which brings the placeholder
        // back.
        shadowOf(activity).clickMenuItem(R.id.action_delete_all);
        until("the placeholder", () -> fragment.tvPlaceholder.getVisibility() == View.VISIBLE);
        assertTrue(favorites.favorites(null).toBlocking().first().isEmpty());
    }

    private void open() throws Exception {
        // setup drives the activity through create, start and resume; the favourites fragment is
        // then swapped in.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        showFavorites();
    }

    /** As MainActivity's menu item 4 does. */
    private void showFavorites() {
        // commitNow runs the replace at once, so the fragment's views exist as soon as this
        // returns. A new instance each time means the test sees freshly loaded data.
        fragment = (FavoriteFragment) FavoriteFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, FavoriteFragment.TAG).commitNow();
    }

    /** A station, a route and a planned route saved as their screens save them. */
    private static void saveStationRouteAndPlan() {
        IFavoritesInteractor favorites = data().localStateInteractor().favorites();
        Station from = station(1001);
        Station to = station(1003);
        // The station entry comes from StationSchedulePresenter's own builder, obtained through
        // app().feather(), so its id and JSON match what the station screen stores.
        StationSchedulePresenter stationScreen = app().feather().instance(StationSchedulePresenter.class);
        favorites.addToFavorites(stationScreen.getImmutableEntityWithIdFromStation(from));

        // as RoutePresenter.getImmutableEntityWithIdFromRoute builds it (the class is package-private)
        Route route = route(101, 0);
        // Built by hand with Route.PK's unique key as the id and the route's own JSON as the
        // payload.
        favorites.addToFavorites(ImmutableEntityWithId.builder().id(Route.PK.getUniqueKey(route)).name(route.name())
                .type(EntityType.ROUTE).json(data().serialization().toJson(route)).build());

        // Point A is station 1001 and point B is station 1003. The row-order assertion and the
        // replan test rely on this order.
        RoutePlanning2 planning = ImmutableRoutePlanning2.builder()
                .pointA(stationScreen.getImmutableEntityWithIdFromStation(from))
                .pointB(stationScreen.getImmutableEntityWithIdFromStation(to))
                .walkPlanningType(WalkPlanType.WALK_ONLY)
                .maxWalk(MaxWalk.WALK3000M)
                .timeType(RoutePlanning2.NONE_TIME_TYPE)
                .day(1).month(1).year(2024).hour(12).minute(0)
                .handicappedPerson(false)
                .build();
        Coords a = from.pos();
        Coords b = to.pos();
        // Fetches plans between the two stations' positions with the same MaxWalk value as the
        // planning, using the current Unix time in seconds, and keeps the first plan.
        RoutePlan plan = data().routeInteractor().getRoutePlans(a, b, ImmutableRouteOptions.builder()
                .max_walk(MaxWalk.WALK3000M.value)
                .date((int) (System.currentTimeMillis() / 1000))
                .need_points(true)
                .build(), false).toBlocking().first().plans().get(0);
        RoutePlannedPresenter planScreen = app().feather().instance(RoutePlannedPresenter.class);
        // RoutePlannedPresenter pairs the planning with the fetched plan to build the stored
        // entry.
        favorites.addToFavorites(planScreen.getEntityWithIdFromRoutePlan(planning, plan, null));
    }

    private ClickableSpan link(int index) {
        // The placeholder text is a Spanned with exactly two clickable spans. The index follows
        // the order in which getSpans returns them.
        ClickableSpan[] links = ((Spanned) fragment.tvPlaceholder.getText())
                .getSpans(0, fragment.tvPlaceholder.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        return links[index];
    }

    private Fragment routePlanning() throws Exception {
        // The link's fragment transaction may land later, so this waits until the container holds
        // a RoutePlanningFragment.
        until("route planning", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof RoutePlanningFragment);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static int trueFlags(Fragment fragment) {
        int count = 0;
        Bundle args = fragment.getArguments();
        for (String key : args.keySet()) {
            // Boolean.TRUE.equals is false for false, null and non-Boolean values, so only true
            // flags are counted.
            if (Boolean.TRUE.equals(args.get(key))) {
                count++;
            }
        }
        return count;
    }

    private static CheckBox checkBox(RecyclerView list) {
        // Only the first row is used, since each section here has a single row.
        return (CheckBox) list.getChildAt(0).findViewById(R.id.checkbox);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped together with all their children, so text
        // in collapsed parts never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A space follows each text, so texts from neighbouring views do not run together.
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth first, so text comes out in layout order, which the
            // startsWith check relies on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

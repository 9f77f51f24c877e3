/*
 * Opens a saved trip favourite in PlannedRouteOptionsActivity and checks how the options list
 * responds to the FakePhone. Online, the phone is asked to plan the trip again, and each option
 * title must open the plan that is really fastest, has the fewest transfers or is cheapest.
 * Offline, the saved plans still fill the list and a toast reports it. Further tests cover a
 * single plan shown in place, a request that outlives a stop and restart, and offline with two
 * saved plans. assertEachOptionOpensThePlanItsTitleNames is the shared check of titles against
 * plans.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteActivity;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteActivity;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.torvifen.mosgortrans.wear.Watch.favourites;
import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.open;
import static com.torvifen.mosgortrans.wear.Watch.openFavourite;
import static com.torvifen.mosgortrans.wear.Watch.planFavourite;
import static com.torvifen.mosgortrans.wear.Watch.planning;
import static com.torvifen.mosgortrans.wear.Watch.plans;
import static com.torvifen.mosgortrans.wear.Watch.settle;
import static com.torvifen.mosgortrans.wear.Watch.station;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.toast;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The route options of a saved trip, planned again by the phone
 * (/wear_transfer_route_plans_request).
 */
@RunWith(RobolectricTestRunner.class)
public class PlannedRouteOptionsFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
    }

    @Test
    public void phonesPlansGiveThreeOptionsAndAnOptionOpensItsRoute() throws Exception {
        FakePhone phone = FakePhone.start();
        RoutePlanning2 trip = planning(station(1002), station(1005));
        List<RoutePlan> saved = plans(trip);
        // openFavourite builds the activity from a trip favourite that carries all computed plans.
        PlannedRouteOptionsActivity activity = openFavourite(planFavourite(trip, saved), PlannedRouteOptionsActivity.class);
        RecyclerView options = (RecyclerView) activity.findViewById(R.id.list_planned_route_options);

        // Three rows, one per option title checked below.
        until("the options", () -> options.getChildCount() == 3);
        assertEquals("/wear_transfer_route_plans_request", phone.requests.get(0));
        // The progress container must be gone once the options are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_container).getVisibility());
        String shown = texts(options);
        assertTrue(shown, shown.startsWith("Самый быстрый\n"));
        // Only the first title's position is fixed; the other two just need to appear as whole
        // lines.
        assertTrue(shown, shown.contains("\nМеньше пересадок\n") && shown.contains("\nСамый дешёвый\n"));
        assertEachOptionOpensThePlanItsTitleNames(options, saved);

        // Row 0 is the fastest option, per the startsWith check above.
        options.getChildAt(0).performClick();
        PlannedRouteActivity route = open(nextStarted(PlannedRouteActivity.class));
        until("the route's parts", () -> texts(route).contains("Библиотека") && texts(route).contains("Речной вокзал"));
    }

    @Test
    public void aTripWithOnePlanOpensItsRouteInPlace() throws Exception {
        FakePhone.start();
        RoutePlanning2 trip = planning(station(1002), station(1005));
        // subList(0, 1) keeps only the first plan, so there is a single option.
        List<RoutePlan> one = plans(trip).subList(0, 1);
        PlannedRouteOptionsActivity activity = openFavourite(planFavourite(trip, one), PlannedRouteOptionsActivity.class);

        // With one plan the activity puts PlannedRouteFragment into main_content instead of
        // listing options.
        until("the route in place", () -> activity.getFragmentManager().findFragmentById(R.id.main_content)
                instanceof PlannedRouteFragment);
        until("the route's parts", () -> texts(activity).contains("Библиотека") && texts(activity).contains("Речной вокзал"));
    }

    @Test
    public void phoneWithoutInternetLeavesTheSavedOptionsAndSaysSo() throws Exception {
        FakePhone phone = FakePhone.start();
        // With online false the toast below is expected, and the saved plans must still fill the
        // list.
        phone.online = false;
        RoutePlanning2 trip = planning(station(1002), station(1005));
        List<RoutePlan> saved = plans(trip);
        PlannedRouteOptionsActivity activity = openFavourite(planFavourite(trip, saved), PlannedRouteOptionsActivity.class);
        RecyclerView options = (RecyclerView) activity.findViewById(R.id.list_planned_route_options);

        until("the saved options", () -> options.getChildCount() == 3);
        assertEquals("Нет подключения к интернету", toast());
        assertTrue(texts(options), texts(options).startsWith("Самый быстрый\n"));
        assertEachOptionOpensThePlanItsTitleNames(options, saved);
    }

    @Test
    public void optionsAskedBeforeTheScreenStoppedComeWhenItStartsAgain() throws Exception {
        // The phone is started but not changed, so no reference is kept.
        FakePhone.start();
        RoutePlanning2 trip = planning(station(1002), station(1005));
        FavoriteActivity saved = favourites(planFavourite(trip, plans(trip)));
        ((RecyclerView) saved.findViewById(R.id.list_favorites)).getChildAt(0).performClick();
        // The favourite row's click starts the options screen, and that intent builds a separately
        // controlled activity so its lifecycle can be driven by hand.
        ActivityController<PlannedRouteOptionsActivity> screen = Robolectric.buildActivity(
                PlannedRouteOptionsActivity.class, nextStarted(PlannedRouteOptionsActivity.class)).setup();
        // Stopped right after setup, while the plans request may still be open; settle() runs
        // while it is stopped, before the restart.
        screen.pause().stop();
        settle();
        // After restart and resume the options must still appear and the progress hide, although
        // they were asked before the stop.
        screen.restart().resume();
        RecyclerView options = (RecyclerView) screen.get().findViewById(R.id.list_planned_route_options);

        until("the options", () -> options.getChildCount() == 3);
        assertEquals(View.GONE, screen.get().findViewById(R.id.progress_container).getVisibility());
    }

    @Test
    public void phoneWithoutInternetAndTwoSavedPlansGivesTheirOptions() throws Exception {
        FakePhone phone = FakePhone.start();
        phone.online = false;
        RoutePlanning2 trip = planning(station(1002), station(1005));
        // Two saved plans, yet three rows are expected, the same count as with all plans.
        PlannedRouteOptionsActivity activity = openFavourite(planFavourite(trip, plans(trip).subList(0, 2)),
                PlannedRouteOptionsActivity.class);
        RecyclerView options = (RecyclerView) activity.findViewById(R.id.list_planned_route_options);

        until("the saved options", () -> options.getChildCount() == 3);
        assertEquals("Нет подключения к интернету", toast());
    }

    /** Each option's title names the plan it opens among the plans the server computed. */
    private static void assertEachOptionOpensThePlanItsTitleNames(RecyclerView options, List<RoutePlan> saved) throws Exception {
        // Each row is clicked in turn and its started intent consumed with nextStarted, so each
        // title stays paired with the plan it opened.
        for (int i = 0; i < options.getChildCount(); i++) {
            String title = ((TextView) options.getChildAt(i).findViewById(R.id.title)).getText().toString();
            options.getChildAt(i).performClick();
            // The plan is read back from the extra_route_plan string with the app's serialization.
            RoutePlan plan = Watch.data().serialization().toRoutePlan(nextStarted(PlannedRouteActivity.class).getStringExtra("extra_route_plan"));
            for (RoutePlan other : saved) {
                // Each check is an implication: a title other than the named one passes, and the
                // named one's plan must not exceed any saved plan. With saved times 30, 35 and 40,
                // the fastest row must open the 30 plan, because 35 <= 30 fails.
                assertTrue(title, !title.equals("Самый быстрый") || plan.time() <= other.time());
                assertTrue(title, !title.equals("Меньше пересадок") || plan.transfer_count() <= other.transfer_count());
                assertTrue(title, !title.equals("Самый дешёвый") || plan.price() <= other.price());
            }
        }
    }
}

/*
 * Drives the route planning screen inside MainActivity under Robolectric, with the server started
 * once for the class and a fresh activity built by start() in each test. Each test sets up state
 * by clicking views with click(), feeding point search results through pick(), and faking location
 * fixes and permission answers through the shadow LocationManager and shadow activity. It then
 * checks the views, the preferences read through prefs(), the plans cached in the data provider's
 * database cache, and the activities, dialogs and share sheets that were started. Results that
 * arrive asynchronously are awaited with waitFor polls, while short idle calls after each click
 * let posted work run.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.RouteOptions;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.route.ScreenTestKit;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedActivity;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedFragment;
import com.torvifen.mosgortrans.gui.routeplanned.RouteStationListFragment;
import com.torvifen.mosgortrans.gui.searchpoint.SearchPointActivity;
import com.torvifen.mosgortrans.util.MapUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;
import stubserver.thrift.ShareEntity;
import stubserver.thrift.ShareTypes;

import static com.torvifen.mosgortrans.gui.UiPoll.clickText;
import static com.torvifen.mosgortrans.gui.UiPoll.dataProvider;
import static com.torvifen.mosgortrans.gui.UiPoll.entity;
import static com.torvifen.mosgortrans.gui.UiPoll.idle;
import static com.torvifen.mosgortrans.gui.UiPoll.recordRoutePlanRequests;
import static com.torvifen.mosgortrans.gui.UiPoll.shareSheet;
import static com.torvifen.mosgortrans.gui.UiPoll.shows;
import static com.torvifen.mosgortrans.gui.UiPoll.started;
import static com.torvifen.mosgortrans.gui.UiPoll.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The route planning screen (RoutePlanningFragment and its presenter) inside MainActivity,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanningFragmentTest {
    /**
     * Shared by all tests: it is started once in server() and read by sharedAs() for its base URL
     * and its stored shares.
     */
    private static StubServer server;

    /** Station 1001 and station 1005, as the point search returns them. */
    private static final EntityWithId SADOVAYA = entity(1001, "Садовая площадь", EntityType.STATION, 37.6, 55.76);
    /**
     * The last two arguments of entity() are longitude then latitude. A later test checks the
     * shared finish latitude 55.749 against RECHNOY.
     */
    private static final EntityWithId RECHNOY = entity(1005, "Речной вокзал", EntityType.STATION, 37.64, 55.749);

    /**
     * Replaced by start() in each test; tests that drive the lifecycle or save instance state go
     * through it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Null until start() runs, so every helper that reads views or shadows the activity needs
     * start() to have been called first in the test.
     */
    private MainActivity main;
    /**
     * Obtained in setUp before any activity exists. Its shadow lets tests switch providers, set
     * last known fixes and push new fixes.
     */
    private LocationManager locationManager;

    /**
     * Runs once for the whole class, so every test shares one server and the property set below.
     */
    @BeforeClass
    public static void server() throws Exception {
        // Set before the server starts, so it is already in place for every activity built
        // afterwards.
        System.setProperty("wearable.link.self", "true");
        // Kept in the static field so sharedAs() can read shares the app stored on it.
        server = TestServer.start();
    }

    /**
     * Runs before each test and before any activity is built.
     */
    @Before
    public void setUp() throws Exception {
        // Called before start(), so whatever the kit resets is reset before the screen reads it.
        ScreenTestKit.resetLeftovers();
        // Taken from the application context because no activity exists yet at this point.
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** "My location" sets A to the address of the fix; A then follows the user when the sheet opens. */
    @Test
    public void departureByMyLocationFollowsTheUser() throws Exception {
        // Called before start(), so the permission and the fix are already present when the screen
        // first asks for them.
        locationOn(55.751, 37.631); // Речная улица, 4
        start();
        // The address only appears after an asynchronous lookup, so the label is polled rather
        // than asserted at once.
        click(R.id.start_point_by_location);
        waitFor("A at my address", () -> text(R.id.start_point_text).equals("Речная улица, 4"));
        // Besides the label, the stored flag that A follows the current location must be on.
        assertTrue(prefs().departureCurrentLocationActive());
        // While A comes from the location, the locate button is hidden and the remove button is
        // shown in its place.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.start_point_by_location).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.remove_start_point).getVisibility());

        // Only the last known fix is replaced and no location event is pushed, so opening the
        // sheet with the header click is the only thing here that can move A.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(55.7594, 37.603));
        click(R.id.sheet_header);
        waitFor("A moved with the user", () -> text(R.id.start_point_text).equals("Садовая улица, 3"));
    }

    /**
     * Each check on the way to the location shows its message: permission refused (point and
     * share), location settings off; a fix outside every region is named by its coordinates.
     */
    @Test
    public void myLocationChecksShowTheirMessages() throws Exception {
        // Both providers are off, so once the permission is granted, the next attempt fails on the
        // location settings instead.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start();
        click(R.id.start_point_by_location);
        // The point button and the share button each request the permission with their own code,
        // 13 here and 12 below. denyPermission asserts the code before answering with a denial.
        denyPermission(13);
        waitFor("permission message", () -> shows(main, "Нет доступа к местоположению"));
        // The snackbar must be gone before the next check, or shows() could match the previous
        // message.
        dismissSnackbars();

        shadowOf(main).clickMenuItem(R.id.action_share);
        // The share dialog's current location button makes its own permission request.
        shareDialogButton(R.id.button_current_location).performClick();
        denyPermission(12);
        waitFor("permission message for sharing", () -> shows(main, "Нет доступа к местоположению"));
        dismissSnackbars();

        // The permission is now granted but both providers are still off. The attempt therefore
        // reports that the location is unavailable, and A keeps its placeholder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(R.id.start_point_by_location);
        waitFor("location not available", () -> shows(main, "Местоположение недоступно"));
        assertEquals("Откуда", text(R.id.start_point_text));

        // Turns GPS on with a fix that is expected to lie outside every region, so A should be
        // named by MapUtils.formatCoords(10.5, 20.25) rather than by an address.
        locationOn(10.5, 20.25);
        // The activity is run from pause through to resume, then idled, after the location setup
        // changes and before the button is pressed again.
        controller.pause().stop().restart().resume();
        idle(300);
        click(R.id.start_point_by_location);
        waitFor("A named by coordinates", () -> text(R.id.start_point_text).equals(MapUtils.formatCoords(10.5, 20.25)));
    }

    @Test
    public void removeSwapAndIntermediatePoint() throws Exception {
        start();
        // Each pick goes through the point search screen's result path. B is set last, so waiting
        // on B's label also covers A.
        pick(R.id.start_point_button, SADOVAYA);
        pick(R.id.end_point_button, RECHNOY);
        waitFor("A and B shown", () -> text(R.id.end_point_text).equals("Речной вокзал"));
        assertEquals("Садовая площадь", text(R.id.start_point_text));

        // The swap changes both labels and the stored point A, which is deserialized from
        // preferences to compare its name.
        click(R.id.change_points_order_button);
        waitFor("points swapped", () -> text(R.id.start_point_text).equals("Речной вокзал"));
        assertEquals("Садовая площадь", text(R.id.end_point_text));
        assertEquals("Речной вокзал", dataProvider().serialization().toEntityWithId(prefs().planningPointA()).name());

        // The intermediate point row starts hidden. Its show and remove buttons switch it and the
        // show button opposite each other synchronously, so no polling is needed.
        assertEquals(View.GONE, main.findViewById(R.id.midle_point_button).getVisibility());
        click(R.id.show_middle_point_button);
        assertEquals(View.VISIBLE, main.findViewById(R.id.midle_point_button).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.show_middle_point_button).getVisibility());
        click(R.id.middle_point_button_rem);
        assertEquals(View.GONE, main.findViewById(R.id.midle_point_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.show_middle_point_button).getVisibility());

        // Removing A clears the stored point to null and restores the visibilities that applied
        // before A was set from the location.
        click(R.id.remove_start_point);
        waitFor("A removed", () -> text(R.id.start_point_text).equals("Откуда"));
        assertNull(prefs().planningPointA());
        assertEquals(View.VISIBLE, main.findViewById(R.id.start_point_by_location).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.remove_start_point).getVisibility());
    }

    /** Toggles, walk, then a rented bike: the walk plan asked for goes through the rental points. */
    @Test
    public void transportTogglesWalkAndRentedBike() throws Exception {
        start();
        // The tram type starts selected. A click toggles both the view's selected state and the
        // stored flag.
        assertTrue(main.findViewById(R.id.route_type_tram).isSelected());
        click(R.id.route_type_tram);
        assertFalse(main.findViewById(R.id.route_type_tram).isSelected());
        assertFalse(prefs().planningUseTram());

        // Walking deselects the transit types and disables the time and distance dialogs. It also
        // stores WALK_ONLY as the walk plan type.
        click(R.id.route_type_walk);
        assertTrue(main.findViewById(R.id.route_type_walk).isSelected());
        assertFalse(main.findViewById(R.id.route_type_bus).isSelected());
        assertFalse(main.findViewById(R.id.route_type_metro).isSelected());
        assertFalse(main.findViewById(R.id.time_dialog).isEnabled());
        assertFalse(main.findViewById(R.id.distance_dialog).isEnabled());
        assertEquals(WalkPlanType.WALK_ONLY.value, prefs().planningWalkPlanningType());

        // The bike opens a type dialog instead of toggling directly. Index 1 is the second item of
        // its list.
        click(R.id.route_type_bike);
        chooseBike(1); // Велопрокат
        assertTrue(main.findViewById(R.id.route_type_bike).isSelected());
        assertFalse(main.findViewById(R.id.route_type_walk).isSelected());
        assertEquals(WalkPlanType.LEASED_BIKE.value, prefs().planningWalkPlanningType());

        pick(R.id.start_point_button, SADOVAYA);
        pick(R.id.end_point_button, RECHNOY);
        // started() waits for RoutePlannedActivity, and only after that are the cached plans read.
        click(R.id.make_route_button);
        started(main, RoutePlannedActivity.class);
        List<RoutePlan> plans = cachedPlans();
        assertEquals(1, plans.size());
        RoutePlan plan = plans.get(0);
        assertEquals(3, plan.parts().size()); // walk to the rental, ride, walk from the rental
        // The middle of the three parts is the ride itself, so it must carry the BIKE transport
        // type.
        assertEquals(TransportTypes.BIKE.value, plan.parts().get(1).transport().transport_type().intValue());
        assertEquals("На велосипеде до «Велопрокат «Речной вокзал»»", plan.parts().get(1).routepart_desc());

        // Bus switches back to transit mode: bike is deselected, the time dialog is enabled again
        // and the walk plan type returns to UNKNOWN.
        click(R.id.route_type_bus);
        assertTrue(main.findViewById(R.id.route_type_bus).isSelected());
        assertFalse(main.findViewById(R.id.route_type_bike).isSelected());
        assertTrue(main.findViewById(R.id.time_dialog).isEnabled());
        assertEquals(WalkPlanType.UNKNOWN.value, prefs().planningWalkPlanningType());
    }

    /**
     * Leaving walk mode restores the earlier choice; cancelling the bike dialog unselects the bike;
     * switching off the last transport is refused with its message.
     */
    @Test
    public void transportRules() throws Exception {
        start();
        // Tram off, walk on, walk off. Leaving walk mode restores the selection from before it, so
        // tram stays off while bus and metro come back on.
        click(R.id.route_type_tram);
        click(R.id.route_type_walk);
        click(R.id.route_type_walk);
        assertFalse(main.findViewById(R.id.route_type_walk).isSelected());
        assertFalse(main.findViewById(R.id.route_type_tram).isSelected());
        assertTrue(main.findViewById(R.id.route_type_bus).isSelected());
        assertTrue(main.findViewById(R.id.route_type_metro).isSelected());

        click(R.id.route_type_bike);
        // Cancelling the bike dialog leaves the bike unselected and the walk plan type UNKNOWN.
        chooseBike(-1);
        assertFalse(main.findViewById(R.id.route_type_bike).isSelected());
        assertEquals(WalkPlanType.UNKNOWN.value, prefs().planningWalkPlanningType());

        // Tram is already off from above, so after this loop bus is the only type clicked in this
        // test that is still on, and no message has appeared yet.
        for (int id : new int[] {R.id.route_type_troley, R.id.route_type_metro, R.id.route_type_aero, R.id.route_type_railway}) {
            click(id);
        }
        assertFalse(shows(main, "Нужно оставить хотя бы один вид транспорта"));
        // Switching off that last type is refused: the message shows, and both the view and the
        // stored flag keep bus on.
        click(R.id.route_type_bus);
        waitFor("last transport message", () -> shows(main, "Нужно оставить хотя бы один вид транспорта"));
        assertTrue(main.findViewById(R.id.route_type_bus).isSelected());
        assertTrue(prefs().planningUseBus());
    }

    @Test
    public void arrivalTimeAndMaximumWalk() throws Exception {
        start();
        // Before any time choice, the label shows the "now" text.
        assertEquals("Сейчас", text(R.id.leaving_time));
        click(R.id.time_dialog);
        idle(100);
        // The time dialog is a framework DialogFragment, so it is found in the framework fragment
        // manager under the tag "time", not in the support one.
        Dialog picker = ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("time")).getDialog();
        View pickerRoot = picker.getWindow().getDecorView();
        // Targets a date two days ahead at 14:30, and sets it through the date picker and the time
        // picker both.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        when.set(Calendar.HOUR_OF_DAY, 14);
        when.set(Calendar.MINUTE, 30);
        find(pickerRoot, DatePicker.class).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        find(pickerRoot, TimePicker.class).setHour(14);
        find(pickerRoot, TimePicker.class).setMinute(30);
        // Chooses arrival mode by its label before confirming with the positive button.
        clickText(pickerRoot, "Прибытие");
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The expected clock text follows the device's 24-hour setting, so the check holds in
        // either format. Only the prefix and the suffix are compared, and the date text between
        // them is not.
        String clock = new SimpleDateFormat(DateFormat.is24HourFormat(main) ? "HH:mm" : "h:mm aa", Locale.getDefault())
                .format(when.getTime());
        waitFor("arrival time shown", () -> text(R.id.leaving_time).startsWith("Прибытие: ")
                && text(R.id.leaving_time).endsWith(", " + clock));
        // After the arrival choice the stored time type is 2, and the hour and minute are stored
        // as picked.
        assertEquals(2, prefs().planningTimeType());
        assertEquals(14, prefs().planningTimeHour());
        assertEquals(30, prefs().planningTimeMinute());

        // The maximum walk starts at 3000 m before the dialog is used.
        assertEquals("3000 м", text(R.id.max_walk_value));
        click(R.id.distance_dialog);
        // The latest dialog is the distance list. An item is picked by its text, then confirmed
        // with OK.
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(list, "500 м");
        clickText(list, "OK");
        waitFor("max walk shown", () -> text(R.id.max_walk_value).equals("500 м"));
        assertEquals(500, prefs().planningMaxWalk());

        // the chosen distance is what the transit request carries
        List<RouteOptions> sent = recordRoutePlanRequests();
        pick(R.id.start_point_button, SADOVAYA);
        pick(R.id.end_point_button, RECHNOY);
        click(R.id.make_route_button);
        waitFor("plan asked with 500 m", () -> sent.size() == 1);
        assertEquals(500, sent.get(0).max_walk().intValue());
        // The plan button must be enabled again before the next press, or that press could land on
        // a disabled button.
        waitFor("button enabled again", () -> main.findViewById(R.id.make_route_button).isEnabled());
        // Only the distance changes between the two requests, so the second request must carry
        // 1000.
        click(R.id.distance_dialog);
        list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(list, "1000 м");
        clickText(list, "OK");
        click(R.id.make_route_button);
        waitFor("plan asked with 1000 m", () -> sent.size() == 2);
        assertEquals(1000, sent.get(1).max_walk().intValue());
    }

    @Test
    public void planRouteOpensThePlannedScreen() throws Exception {
        start();
        pick(R.id.start_point_button, SADOVAYA);
        pick(R.id.end_point_button, RECHNOY);
        click(R.id.make_route_button);

        // waits until the planned screen is started for a result.
        ShadowActivity.IntentForResult planned = startedForResult(RoutePlannedActivity.class);
        // Masking keeps the low 16 bits, so the upper bits added to requests made from a fragment
        // are ignored.
        assertEquals(4, planned.requestCode & 0xffff);
        // The intent selects plan index 0 and carries the planning data as JSON, which is decoded
        // back here to check A and B.
        assertEquals(0, planned.intent.getIntExtra("selectedroutPlan", -1));
        RoutePlanning2 planning = dataProvider().serialization().toRoutePlanning2(planned.intent.getStringExtra("routePlanningJson"));
        assertEquals("Садовая площадь", planning.pointA().name());
        assertEquals("Речной вокзал", planning.pointB().name());

        // The plans come from the database cache under the planned screen's query key. Each one
        // must have at least one part.
        List<RoutePlan> plans = cachedPlans();
        assertFalse(plans.isEmpty());
        for (RoutePlan plan : plans) {
            assertFalse(plan.parts().isEmpty());
        }
        // Once planning ends, the button is enabled again and its progress bar is hidden.
        waitFor("button enabled again", () -> main.findViewById(R.id.make_route_button).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.progressbar_route_button).getVisibility());
    }

    /** The checks run in the code's order, each with its message, before anything is asked. */
    @Test
    public void planRouteChecksInOrder() throws Exception {
        // a persisted choice of no transport at all, in transit mode
        IPreferencesInteractor prefs = prefs();
        // All transport flags are stored as off before start(), so the screen loads with no
        // transport selected and the last check below can be reached.
        prefs.setPlanningUseBus(false);
        prefs.setPlanningUseTrolleybus(false);
        prefs.setPlanningUseTram(false);
        prefs.setPlanningUseMetro(false);
        prefs.setPlanningUseAeroexpress(false);
        prefs.setPlanningUseElectricTrain(false);
        prefs.setPlanningUseTaxi(false);
        start();

        // Each call presses plan and waits for one message. The order is: no A, no B, an empty
        // intermediate point, coinciding points, then no transport.
        planAndExpect("Укажите, откуда ехать");
        pick(R.id.start_point_button, SADOVAYA);
        planAndExpect("Укажите, куда ехать");
        // This B has a different id, name and type from A but the same coordinates, and the
        // coincidence message is still expected.
        pick(R.id.end_point_button, entity(7, "Садовая площадь, вход 2", EntityType.ADDRESS, 37.6, 55.76));
        click(R.id.show_middle_point_button);
        planAndExpect("Укажите промежуточную точку");
        click(R.id.middle_point_button_rem);
        // The intermediate point was removed first, so the coincidence check is the next one to
        // fail.
        planAndExpect("Точки маршрута совпадают");
        pick(R.id.end_point_button, RECHNOY);
        planAndExpect("Не выбран ни один вид транспорта");
        // Drains every started activity and fails if any was the planned screen, since no check
        // passed.
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(next.toString(), RoutePlannedActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** From the launcher, each tab of the planned screen shows the plan its label names among those the server computed. */
    @Test
    public void eachTabShowsThePlanItsLabelNames() throws Exception {
        start();
        // Two pairs of points, each expected to produce three plans.
        planAndCheckTabs(entity(1009, "Трамвайное депо", EntityType.STATION, 37.635, 55.765),
                entity(1008, "Больничный городок", EntityType.STATION, 37.618, 55.736));
        planAndCheckTabs(entity(1011, "Северная", EntityType.STATION, 37.59, 55.78), RECHNOY);
    }

    /**
     * Plans between two points, opens the planned screen from its intent, then matches each tab
     * fragment's plan and label against all the cached plans.
     */
    private void planAndCheckTabs(EntityWithId from, EntityWithId to) throws Exception {
        pick(R.id.start_point_button, from);
        pick(R.id.end_point_button, to);
        click(R.id.make_route_button);
        Intent intent = startedForResult(RoutePlannedActivity.class).intent;
        List<RoutePlan> plans = cachedPlans();
        assertEquals(3, plans.size());
        // Builds a separate planned activity from the captured intent rather than following the
        // main activity.
        RoutePlannedActivity planned = Robolectric.buildActivity(RoutePlannedActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) planned.findViewById(R.id.pager);
        waitFor("tabs", () -> pager.getAdapter() != null);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Visiting each page makes the pager create that tab's fragment, so every tab's
            // fragment exists before the child fragments are listed.
            pager.setCurrentItem(i);
            idle(50);
        }
        List<RoutePlan> shown = new ArrayList<>();
        for (Object fragment : planned.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments()) {
            if (!(fragment instanceof RouteStationListFragment)) {
                continue;
            }
            RoutePlan plan = ((RouteStationListFragment) fragment).getRoutePlan();
            String label = ((RouteStationListFragment) fragment).getArguments().getString(RouteStationListFragment.ARG_PLAN_TYPE_NAME);
            for (RoutePlan other : plans) {
                // Each line reads "if the label names this criterion, the plan is minimal by it".
                // For example, a "Быстрее" tab fails if any cached plan has a smaller time, while
                // other labels are not checked by that line.
                assertTrue(label, !label.equals("Быстрее") || plan.time() <= other.time());
                assertTrue(label, !label.equals("Меньше пересадок") || plan.transfer_count() <= other.transfer_count());
                assertTrue(label, !label.equals("Дешевле") || plan.price() <= other.price());
            }
            shown.add(plan);
        }
        // Each tab yields one RouteStationListFragment, and between them they cover every cached
        // plan. containsAll compares by RoutePlan's equals.
        assertEquals(pager.getAdapter().getCount(), shown.size());
        assertTrue(shown.containsAll(plans));
        waitFor("button enabled again", () -> main.findViewById(R.id.make_route_button).isEnabled());
    }

    @Test
    public void shareMyLocationAndFinishFromThePlanningScreen() throws Exception {
        // A fix with a known address is present, so sharing the current location has a name to
        // send.
        locationOn(55.751, 37.631); // Речная улица, 4
        start();
        pick(R.id.end_point_button, RECHNOY);

        shadowOf(main).clickMenuItem(R.id.action_share);
        // With only B set, the dialog hides the address and route choices and offers the endpoint.
        assertEquals(View.GONE, shareDialogButton(R.id.button_address).getVisibility());
        assertEquals(View.GONE, shareDialogButton(R.id.button_route).getVisibility());
        assertEquals(View.VISIBLE, shareDialogButton(R.id.button_endpoint).getVisibility());
        shareDialogButton(R.id.button_current_location).performClick();
        // sharedAs checks the text prefix and returns the share the server stored under the guid
        // in the link.
        ShareEntity place = sharedAs("Я здесь: ");
        assertEquals(ShareTypes.Place, place.type);
        assertEquals("Речная улица, 4", place.name_finish);
        assertEquals(55.751, place.finish.lat, 1e-9);
        assertEquals(37.631, place.finish.lon, 1e-9);

        shadowOf(main).clickMenuItem(R.id.action_share);
        shareDialogButton(R.id.button_endpoint).performClick();
        ShareEntity finish = sharedAs("Встречаемся здесь: ");
        assertEquals(ShareTypes.Finish, finish.type);
        assertEquals("Речной вокзал", finish.name_finish);
        // The finish latitude equals RECHNOY's second coordinate, 55.749.
        assertEquals(55.749, finish.finish.lat, 1e-9);
    }

    /** A long press names the map point; its Share offers the address, which becomes B and is shared. */
    @Test
    public void shareAPointPickedOnTheMap() throws Exception {
        start();
        GoogleMap map = boundMap();
        View mapView = main.findViewById(R.id.map);
        // A long press at the map's centre: down, one second of main looper time, then up at the
        // same point.
        long down = SystemClock.uptimeMillis();
        float x = mapView.getWidth() / 2f;
        float y = mapView.getHeight() / 2f;
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Polls until the info window exists and contains its share button.
        waitFor("point info window", () -> map.getInfoWindowView() != null
                && map.getInfoWindowView().findViewById(R.id.share) != null);
        String address = ((TextView) map.getInfoWindowView().findViewById(R.id.info)).getText().toString();
        assertFalse(address.isEmpty());

        // Uses tap() rather than performClick, sending raw touches to the info window's button.
        tap(map.getInfoWindowView().findViewById(R.id.share));
        // Here B is not set, so the endpoint choice is hidden and the current location choice is
        // shown.
        assertEquals(View.VISIBLE, shareDialogButton(R.id.button_current_location).getVisibility());
        assertEquals(View.GONE, shareDialogButton(R.id.button_endpoint).getVisibility());
        // Sharing the map address also makes it B, which is checked against the end point label
        // below.
        shareDialogButton(R.id.button_address).performClick();

        ShareEntity shared = sharedAs("Встречаемся здесь: ");
        assertEquals(ShareTypes.Finish, shared.type);
        assertEquals(address, shared.name_finish);
        assertEquals(address, text(R.id.end_point_text));
    }

    /**
     * The header opens and closes the sheet; while resumed the map follows the user's fixes with
     * the dot and the 5-minute walking circle; saving the state keeps the camera.
     */
    @Test
    public void bottomSheetAndLocationTracking() throws Exception {
        locationOn(55.751, 37.631);
        start();
        RoutePlanningFragment fragment = fragment();
        // The sheet starts collapsed; each header click toggles it, and the state is polled.
        assertTrue(fragment.isBottomSheetCollapsed());
        click(R.id.sheet_header);
        waitFor("sheet expanded", () -> !fragment.isBottomSheetCollapsed());
        click(R.id.sheet_header);
        waitFor("sheet collapsed", fragment::isBottomSheetCollapsed);

        GoogleMap map = boundMap();
        idle(1200); // tracking starts 1 s after resume
        // Pushes a fix to the registered listeners, unlike setLastKnownLocation.
        shadowOf(locationManager).simulateLocation(location(55.7594, 37.603));
        // Converts metres per hour to metres per minute, then multiplies by five minutes. For
        // example, 4800 m/h gives 80 m/min and a 400 m radius.
        double radius = prefs().mapSpeedMetersInHour() / 60.0 * 5;
        // Several circles may be on the map, so any one whose centre and radius match passes.
        waitFor("walking circle at the new fix", () -> {
            for (Circle circle : map.getCircles()) {
                if (Math.abs(circle.getOptions().getCenter().latitude - 55.7594) < 1e-9
                        && Math.abs(circle.getOptions().getCenter().longitude - 37.603) < 1e-9
                        && Math.abs(circle.getOptions().getRadius() - radius) < 1e-6) {
                    return true;
                }
            }
            return false;
        });

        // Saving the instance state writes the camera target to preferences. It is compared with a
        // 1e-4 tolerance.
        controller.saveInstanceState(new Bundle());
        assertEquals(map.getCameraPosition().target.latitude, prefs().lastSavedMapPosition().lat(), 1e-4);
        assertEquals(map.getCameraPosition().target.longitude, prefs().lastSavedMapPosition().lon(), 1e-4);
    }

    // ---- helpers

    private void start() throws Exception {
        // setup() takes the activity through create, start and resume. The idle then lets the
        // first posted work run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(300);
    }

    private RoutePlanningFragment fragment() {
        // Null if the fragment has not been added under its tag.
        return (RoutePlanningFragment) main.getSupportFragmentManager().findFragmentByTag(RoutePlanningFragment.TAG);
    }

    private static IPreferencesInteractor prefs() {
        // These are the same preferences the screen writes, so tests read choices and can also
        // store them before start().
        return dataProvider().localStateInteractor().preferences();
    }

    private void click(int id) throws InterruptedException {
        // The short idle after each click lets work posted by the click run before the next step.
        main.findViewById(id).performClick();
        idle(50);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The point search screen answers the way it does after a pick. */
    private void pick(int button, EntityWithId point) throws Exception {
        // Waits for the point search screen to start, then answers it with the entity as that
        // screen would.
        click(button);
        Intent request = started(main, SearchPointActivity.class);
        // The entity is serialized to JSON under RESULT_ENTITY, the form the screen reads back.
        Intent result = new Intent().putExtra(SearchPointActivity.RESULT_ENTITY, dataProvider().serialization().toJson(point));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        idle(50);
    }

    private void planAndExpect(String message) throws Exception {
        click(R.id.make_route_button);
        // The message is polled because validation results show asynchronously.
        waitFor(message, () -> shows(main, message));
        dismissSnackbars();
    }

    private void dismissSnackbars() throws Exception {
        // Advances the main looper five seconds so the snackbar times out, then polls until its
        // text view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("snackbar gone", () -> main.findViewById(android.support.design.R.id.snackbar_text) == null);
    }

    private void locationOn(double lat, double lon) {
        // Grants fine location, turns GPS on and sets its last known fix. The network provider is
        // left as it was.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lon));
    }

    private static Location location(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Fills accuracy, wall time and elapsed realtime, so the fix carries the current times.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private void denyPermission(int requestCode) throws InterruptedException {
        // Fails if no permission request was made.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        // Only the low 8 bits are compared, so the upper bits added to requests made from a
        // fragment are ignored.
        assertEquals(requestCode, request.requestCode & 0xff);
        // The denial is delivered straight to the activity with the full request code, so the
        // request is routed back to whoever made it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle(50);
    }

    private View shareDialogButton(int id) throws Exception {
        // Waits until both the dialog fragment and its dialog exist, since the dialog is created
        // after the fragment is added.
        waitFor("share dialog", () -> main.getSupportFragmentManager().findFragmentByTag("share") != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share")).getDialog() != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share")).getDialog().findViewById(id);
    }

    /** The text of the share sheet: the prefix, then the server's link with the guid of a stored share. */
    private ShareEntity sharedAs(String prefix) throws Exception {
        Intent chooser = shareSheet(main);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the prefix followed by the server's share page URL. The rest of the
        // text is the guid.
        String link = prefix + server.baseUrl() + "share_point.html?guid=";
        assertTrue(text, text.startsWith(link));
        // The guid is the key into the server's stored shares. A null result means nothing was
        // stored under it.
        ShareEntity share = server.shares().get(text.substring(link.length()));
        assertNotNull(text, share);
        return share;
    }

    /** Picks 0 (own) or 1 (rented) in the bike dialog, or -1 for its Cancel. */
    private void chooseBike(int which) throws Exception {
        // The bike dialog is a support AlertDialog inside the "selectBikeType" fragment.
        waitFor("bike dialog", () -> main.getSupportFragmentManager().findFragmentByTag("selectBikeType") != null);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("selectBikeType")).getDialog();
        // A negative value presses Cancel. Otherwise the list item at that index is clicked, with
        // its view taken from the list's adapter.
        if (which < 0) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        } else {
            ListView items = dialog.getListView();
            items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        }
        idle(50);
    }

    private ShadowActivity.IntentForResult startedForResult(Class<?> target) throws Exception {
        // A one-element array holds the match, because the lambda cannot assign a local variable.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(target.getSimpleName() + " started for a result", () -> {
            ShadowActivity.IntentForResult next;
            // Drains the queue of activities started for a result. Entries for other targets are
            // consumed and lost.
            while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<RoutePlan> cachedPlans() {
        // Reads the first value of the cached JSON for the route plans query, blocking until it
        // arrives.
        String json = dataProvider().dbCache().get(RoutePlannedFragment.ROUTE_PLANS_QUERY).toBlocking().first();
        return dataProvider().serialization().toRouteListPlan(json);
    }

    private GoogleMap boundMap() throws Exception {
        // Polls until the fragment's map wrapper returns a bound GoogleMap, then idles so that
        // work posted after binding runs.
        waitFor("map bound", () -> fragment().map.map() != null);
        idle(100);
        return fragment().map.map();
    }

    /** A finger down and up on the view, as the map hands the touches of its info window on. */
    private static void tap(View view) throws InterruptedException {
        // Down and up at (1, 1) in the view's own coordinates, 50 ms apart in event time.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(50);
    }

    /**
     * Depth-first search that checks the root first and returns the first view of the type, or
     * null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

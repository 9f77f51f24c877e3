/*
 * Tests of the planned route screen under Robolectric, each driven the way route planning drives
 * it. Plans come from the stub server through the app's DataProvider, and open() stores them,
 * replays the intent that RoutePlannedActivity.startActivityForResult builds from a plain host
 * activity, and waits until the pager, the map and the navigator button are ready. The assertions
 * read several things: the tab views, the map's polylines, the options menu, favourites in local
 * state, the shares the stub server recorded, and data items sent over the Wearable API. Navigator
 * tests feed GPS positions through fix(), which moves the shadow clock 6 s each time. They hear
 * sounds through the MediaPlayer shadows that setUp collects into players.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRouteOptions;
import com.torvifen.mosgortrans.data.model.ImmutableWalkPlanOptions;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.gui.reminder.AlarmActivity;
import com.torvifen.mosgortrans.gui.route.ScreenTestKit;
import com.torvifen.mosgortrans.gui.routeplanned.holder.ExpandableRoutePointHolder;
import com.torvifen.mosgortrans.gui.routeplanned.holder.StartRoutePointHolder;
import com.torvifen.mosgortrans.navigator.NavigatorNotifications;
import com.torvifen.mosgortrans.util.ColorUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;
import stubserver.thrift.ShareEntity;
import stubserver.thrift.ShareTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The planned route screen opened the way route planning opens it (plans from the
 * server's get_route_plan / get_walk_plan written into the DB cache under the planning key, then the
 * intent RoutePlannedActivity.startActivityForResult builds), and its navigator driven by the host
 * location.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlannedActivityTest {
    /**
     * Started once for the whole class in server(). Its baseUrl() forms the expected share
     * prefixes, and sharedWith() looks shared entities up in its shares() by the guid taken from a
     * link.
     */
    private static StubServer server;

    /** Near the metro station Северная (1011) to the station Южная (1013): walk + metro the fastest, walk + bus 12 the cheapest. */
    private static final double[] METRO_A = {37.5905, 55.7805};
    /**
     * Like every point array here, index 0 is longitude and index 1 latitude, the order coords()
     * and near() read. The finish and route share checks compare against METRO_B.
     */
    private static final double[] METRO_B = {37.625, 55.73};
    /** Near Северная to near Заводская улица (1010): metro + tram 7 the fastest, metro alone with fewer transfers, bus 12 the cheapest. */
    private static final double[] TRAM_B = {37.6055, 55.7395};
    /** Near the bus stop Садовая площадь (1001) to the stop Речной вокзал (1005): walk + bus 101 first. */
    private static final double[] BUS_A = {37.5995, 55.7605};
    /**
     * The reminder and walk/bike tests use this pair; the reminder test expects the first plan's
     * second part to be bus 101.
     */
    private static final double[] BUS_B = {37.64, 55.749};
    /** The departure the plans are asked for (a Wednesday noon), so that the timetables give the same plans. */
    private static final GregorianCalendar DEPARTURE = new GregorianCalendar(2026, 2, 11, 12, 0);

    /**
     * The Robolectric application cast to App; its feather() injector supplies the DataProvider,
     * and its resources turn sound ids into names.
     */
    private App app;
    private DataProvider dataProvider;
    private LocationManager locationManager;
    /**
     * Copy-on-write, so sounds() can iterate while the create listener is still adding players
     * without a ConcurrentModificationException.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
    /**
     * Starting point for GPS timestamps. location() adds 6000 ms before each use, so the first
     * position carries 1006000 and each later one is 6 s newer. JUnit makes a new instance per
     * test, so every test starts from this value again.
     */
    private long fixTime = 1000000L;

    @BeforeClass
    public static void server() throws Exception {
        // One server serves all tests of the class; its recorded shares build up across them, but
        // each lookup uses its own guid.
        server = TestServer.start();
        // Set as a JVM-wide system property before any screen is opened.
        System.setProperty("wearable.link.self", "true");
    }

    /**
     * Runs before each test, after the server is up.
     */
    @Before
    public void setUp() throws Exception {
        // First, so a ButterKnife click guard, a current Snackbar or a map animation left by an
        // earlier test cannot block clicks or messages in this one.
        ScreenTestKit.resetLeftovers();
        // The application shared by the test process.
        app = (App) RuntimeEnvironment.getApplication();
        dataProvider = app.feather().instance(DataProvider.class);
        // The same LocationManager the screen uses, so shadowOf(locationManager) changes what the
        // navigator sees.
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Every raw sound can be played; the players that MusicManager creates tell which sound it was.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Players are added in creation order and never removed during a test, so sounds() reports
        // every sound played since setUp, not only the latest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Checks the variant tabs, the plan drawn on the map, a tab's details and what follows a swipe
     * to the next variant.
     */
    @Test
    public void variantsFromPlanningAreTabsDrawnOnTheMapWithTheirDetails() throws Exception {
        // The TRAM_B trip gives three plans. The tab labels asserted below depend on their order:
        // fastest first, then fewer transfers.
        List<RoutePlan> plans = routePlans(METRO_A, TRAM_B);
        assertEquals(3, plans.size());
        RoutePlannedActivity activity = open(planning(METRO_A, TRAM_B, WalkPlanType.UNKNOWN), plans);
        RoutePlannedFragment fragment = fragment(activity);

        // One pager page per plan, since these three differ.
        assertEquals(3, fragment.pagerAdapter.getCount());
        // The first tab's plan is the one drawn after open().
        assertTrue(drawn(fragment, plans.get(0)));
        View tab = fragment.pagerAdapter.getFragment(0).getView();
        assertEquals("Быстрее", text(tab, R.id.route_type));
        assertEquals("119", text(tab, R.id.cost));
        assertEquals("1", text(tab, R.id.across_figures));
        assertEquals(View.GONE, tab.findViewById(R.id.total_hours).getVisibility());
        // Minutes come from the plan time in seconds by integer division; for example, 1519 s
        // shows "25". The hours view is expected GONE for this plan.
        assertEquals(String.valueOf(plans.get(0).time() / 60), text(tab, R.id.total_minutes));
        // The departure hour and minute reach the label through the planning fields set in
        // planning().
        assertTrue(text(tab, R.id.time_label), text(tab, R.id.time_label).startsWith("Отправление: ") && text(tab, R.id.time_label).contains("12:00"));
        // One icon per ride: the metro and the tram.
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.transport_icon_list)).getAdapter().getItemCount());
        // The tram part's row opens onto its middle stop.
        RecyclerView parts = (RecyclerView) tab.findViewById(R.id.route_details_list);
        // Row count before expanding; the expanded row adds exactly one row for the middle stop.
        int rows = parts.getAdapter().getItemCount();
        // expandableRow picks the last expandable row, which is the tram ride.
        expandableRow(parts).itemView.performClick();
        // Lets the main looper run what the click posted before the rows are counted again.
        idle();
        assertEquals(rows + 1, parts.getAdapter().getItemCount());

        // The user swipes to the second variant: its plan replaces the first on the map.
        fragment.mViewPager.setCurrentItem(1);
        // Both conditions are needed because the map is redrawn asynchronously: the new plan's
        // polylines must appear and the old ones must go, since drawn() ignores extra polylines.
        waitFor("plan 1 drawn", () -> drawn(fragment, plans.get(1)) && !drawn(fragment, plans.get(0)));
        View tab1 = fragment.pagerAdapter.getFragment(1).getView();
        assertEquals("Меньше пересадок", text(tab1, R.id.route_type));
        assertEquals("62", text(tab1, R.id.cost));
        // The transfer count shows as "без", because this plan is the metro alone.
        assertEquals("без", text(tab1, R.id.across_figures));
        assertEquals(1, ((RecyclerView) tab1.findViewById(R.id.transport_icon_list)).getAdapter().getItemCount());
        // The dot indicator follows the pager: the second dot is selected and the first is not.
        assertTrue(activity.findViewById(R.id.img_dot_1).isSelected());
        assertFalse(activity.findViewById(R.id.img_dot_0).isSelected());
        // The header's colour is the route type colour for index 1, matching the selected tab.
        assertEquals(ColorUtils.getRouteTypeColor(activity, 1), ((ColorDrawable) activity.findViewById(R.id.head).getBackground()).getColor());
    }

    /**
     * Checks that repeated plans collapse to one tab while the remaining tabs keep their original
     * labels.
     */
    @Test
    public void duplicatePlansAreDroppedAndTheRestKeepTheirOriginalTab() throws Exception {
        // The three plans for the METRO_B trip: fastest, fewer transfers, cheapest.
        List<RoutePlan> plans = routePlans(METRO_A, METRO_B);
        RoutePlanning planning = planning(METRO_A, METRO_B, WalkPlanType.UNKNOWN);

        // With plans 0, 0, 2 the duplicate is dropped, leaving two tabs. The cheapest plan now
        // sits at position 1 yet keeps its "Дешевле" label, so the label follows the plan's
        // original index, not its pager position.
        RoutePlannedFragment fragment = fragment(open(planning, Arrays.asList(plans.get(0), plans.get(0), plans.get(2))));
        assertEquals(2, fragment.pagerAdapter.getCount());
        assertEquals(plans.get(2), fragment.pagerAdapter.getFragment(1).getRoutePlan());
        assertEquals("Дешевле", text(fragment.pagerAdapter.getFragment(1).getView(), R.id.route_type));
        // Only two dots stay visible; the third is hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.img_dot_2).getVisibility());

        // Three copies of one plan leave one tab, and then the whole header with its dots is
        // hidden.
        fragment = fragment(open(planning, Arrays.asList(plans.get(1), plans.get(1), plans.get(1))));
        assertEquals(1, fragment.pagerAdapter.getCount());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.head).getVisibility());
    }

    /**
     * Checks the midpoint row of a bike plan that passes through an intermediate point.
     */
    @Test
    public void midpointAtTheEndOfTheFirstPartShowsThatPartsEnd() throws Exception {
        // The intermediate point, as {lon, lat}.
        final double[] m = {37.6, 55.755};
        RoutePlanning planning = planning(BUS_A, BUS_B, WalkPlanType.OWN_BIKE);
        // Set on the planning so the screen can name the midpoint row.
        planning.pointM = point("Через", m);
        // The plan is asked for with the same intermediate point, OWN_BIKE type and zero
        // bike_radius and min_available.
        RoutePlan plan = dataProvider.routeInteractor().getWalkPlan(coords(BUS_A), coords(BUS_B),
                ImmutableWalkPlanOptions.builder().bike_radius(0).min_available(0).type(WalkPlanType.OWN_BIKE)
                        .intermediate_point(coords(m)).build()).toBlocking().first();
        RoutePlannedActivity activity = open(planning, Collections.singletonList(plan));
        // Detail rows of the only tab.
        RecyclerView rows = (RecyclerView) fragment(activity).pagerAdapter.getFragment(0).getView().findViewById(R.id.route_details_list);

        // origin, ride to the midpoint, the midpoint, ride on, destination
        StartRoutePointHolder midpoint = (StartRoutePointHolder) rows.findViewHolderForAdapterPosition(2);
        // The midpoint row shows the name given in planning.pointM.
        assertEquals("Через", midpoint.pointName.getText().toString());
        // Cloned because add() below would otherwise move the adapter's own departure calendar.
        Calendar end = (Calendar) ((Calendar) field(RoutePartAdapter.class, "departureTime").get(rows.getAdapter())).clone();
        // Part time is in seconds, so the midpoint time is departure plus the first part's
        // duration; for example, 12:00 plus 840 s gives 12:14.
        end.add(Calendar.SECOND, plan.parts().get(0).time());
        // Formatted with the adapter's own SimpleDateFormat, so the test does not depend on its
        // pattern.
        assertEquals(((SimpleDateFormat) field(RoutePartAdapter.class, "timeFormat").get(rows.getAdapter())).format(end.getTime()),
                midpoint.timeLabel.getText().toString());
    }

    /**
     * Checks that the favourite menu item toggles: the first click stores the plan, the second
     * removes it.
     */
    @Test
    public void planIsAddedToAndRemovedFromFavourites() throws Exception {
        List<RoutePlan> plans = routePlans(METRO_A, METRO_B);
        RoutePlannedActivity activity = open(planning(METRO_A, METRO_B, WalkPlanType.UNKNOWN), plans);
        // Read once; the same Menu is checked after each click to see its title change.
        Menu menu = shadowOf(activity).getOptionsMenu();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_add_to_favorite));
        // Read back from local state by blocking on the first emission.
        List<EntityWithId> favourites = dataProvider.localStateInteractor().favorites().favorites("").toBlocking().first();
        assertEquals(1, favourites.size());
        assertEquals(EntityType.ROUTE_PLAN_WITH_PLANNING, favourites.get(0).type());
        // The favourite's name joins the names of pointA and pointB with " - ".
        assertEquals("Откуда - Куда", favourites.get(0).name());
        // The stored JSON holds the first tab's plan together with its planning.
        assertEquals(plans.get(0), dataProvider.serialization().toRoutePlanWithPlanning(favourites.get(0).json()).routePlan());
        assertEquals("Убрать из избранного", menu.findItem(R.id.action_add_to_favorite).getTitle().toString());

        // A second click on the same item removes the favourite and restores the title.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_add_to_favorite));
        assertTrue(dataProvider.localStateInteractor().favorites().favorites("").toBlocking().first().isEmpty());
        assertEquals("В избранное", menu.findItem(R.id.action_add_to_favorite).getTitle().toString());
    }

    /**
     * Checks that the reminder opens the alarm screen for the first stop of the bus ride.
     */
    @Test
    public void reminderOpensTheAlarmScreenForTheFirstStopOfTheRide() throws Exception {
        List<RoutePlan> plans = routePlans(BUS_A, BUS_B);
        // Part 1 of the first plan is the bus ride; the assertion below checks that.
        RoutePart bus = plans.get(0).parts().get(1);
        assertEquals("101", bus.transport().name());
        RoutePlannedActivity activity = open(planning(BUS_A, BUS_B, WalkPlanType.UNKNOWN), plans);

        // The reminder action starts AlarmActivity directly, with no message first.
        shadowOf(activity).clickMenuItem(R.id.action_create_reminder);
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        // Extras are keyed by AlarmActivity's fully qualified names and carry serialized JSON.
        String station = alarm.getStringExtra("com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_STATION");
        assertEquals("Садовая площадь", dataProvider.serialization().toStation(station).name());
        // The station is the first stop of the bus part.
        assertEquals(bus.stops().get(0).station_id(), dataProvider.serialization().toStation(station).station_id());
        String routes = alarm.getStringExtra("com.torvifen.mosgortrans.gui.reminder.AlarmActivity.ARG_ROUTE_LIST");
        // The route list holds only that ride's transport.
        assertEquals(Collections.singletonList(bus.transport()), dataProvider.serialization().toRouteList(routes));
    }

    /**
     * Checks that walk, bike and metro plans get a refusal message instead of a reminder.
     */
    @Test
    public void reminderIsRefusedForWalkBikeAndMetroPlans() throws Exception {
        // A walk-only plan wrapped in a one-element list, as open() expects.
        RoutePlannedActivity walk = open(planning(BUS_A, BUS_B, WalkPlanType.WALK_ONLY), walkPlan(BUS_A, BUS_B, WalkPlanType.WALK_ONLY));
        shadowOf(walk).clickMenuItem(R.id.action_create_reminder);
        // The message is found in any view of the window; Snackbar text counts.
        waitFor("walk message", () -> shown(walk, "Для пеших маршрутов напоминания не создаются"));
        // Lets the shown Snackbar time out, so the next refusal shows at once instead of queuing
        // behind it.
        ScreenTestKit.settle();

        RoutePlannedActivity bike = open(planning(BUS_A, BUS_B, WalkPlanType.OWN_BIKE), walkPlan(BUS_A, BUS_B, WalkPlanType.OWN_BIKE));
        shadowOf(bike).clickMenuItem(R.id.action_create_reminder);
        waitFor("bike message", () -> shown(bike, "Для велосипедных маршрутов напоминания не создаются"));
        ScreenTestKit.settle();

        // The METRO_B plans; the first one is a metro plan.
        RoutePlannedActivity metro = open(planning(METRO_A, METRO_B, WalkPlanType.UNKNOWN), routePlans(METRO_A, METRO_B));
        shadowOf(metro).clickMenuItem(R.id.action_create_reminder);
        waitFor("metro message", () -> shown(metro, "Для метро напоминания не создаются"));

        // None of the three screens started any activity.
        assertNull(shadowOf(walk).getNextStartedActivity());
        assertNull(shadowOf(bike).getNextStartedActivity());
        assertNull(shadowOf(metro).getNextStartedActivity());
    }

    /**
     * Checks the three share buttons: current location, route finish and whole route, each stored
     * on the server.
     */
    @Test
    public void myLocationFinishAndRouteAreSharedThroughTheServer() throws Exception {
        // Permission and a GPS provider are needed for the current location share.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<RoutePlan> plans = routePlans(METRO_A, METRO_B);
        RoutePlannedActivity activity = open(planning(METRO_A, METRO_B, WalkPlanType.UNKNOWN), plans);
        Location here = location(37.61, 55.75);
        // Set after open(); the share reads the last known location when its button is tapped.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        String text = share(activity, R.id.button_current_location);
        // The shared text is a fixed prefix followed by the server's guid; sharedWith strips the
        // prefix and looks the guid up on the server.
        ShareEntity place = sharedWith(text, "Я здесь: " + server.baseUrl() + "share_point.html?guid=");
        assertEquals(ShareTypes.Place, place.type);
        // A tolerance of 1e-9 degrees, so the coordinates must arrive essentially unchanged.
        assertEquals(37.61, place.finish.lon, 1e-9);
        assertEquals(55.75, place.finish.lat, 1e-9);

        // Finish is the last stop of the last part: the metro station Южная.
        ShareEntity finish = sharedWith(share(activity, R.id.button_endpoint), "Встречаемся здесь: " + server.baseUrl() + "share_point.html?guid=");
        assertEquals(ShareTypes.Finish, finish.type);
        assertEquals("Южная", finish.name_finish);
        assertEquals(METRO_B[0], finish.finish.lon, 1e-9);
        assertEquals(METRO_B[1], finish.finish.lat, 1e-9);

        // The route share carries both endpoints with their names from the planning, plus a
        // non-empty image.
        ShareEntity route = sharedWith(share(activity, R.id.button_route), "Мой маршрут: " + server.baseUrl() + "share_route.html?guid=");
        assertEquals(ShareTypes.Route, route.type);
        assertEquals("Куда", route.name_finish);
        assertEquals(METRO_B[1], route.finish.lat, 1e-9);
        assertEquals("Откуда", route.name_start);
        assertEquals(METRO_A[1], route.start.lat, 1e-9);
        assertTrue(route.isSetImage() && route.getImage().length > 0);
    }

    /**
     * Checks that the send button delivers the route scheme as a Wearable data item.
     */
    @Test
    public void planIsSentToTheWatch() throws Exception {
        List<RoutePlan> plans = routePlans(METRO_A, METRO_B);
        RoutePlanning planning = planning(METRO_A, METRO_B, WalkPlanType.UNKNOWN);
        RoutePlannedActivity activity = open(planning, plans);
        // Copy-on-write, since the data listener adds while waitFor polls it from the test thread.
        final List<DataMap> received = new CopyOnWriteArrayList<>();
        // A client inside the test process reads the data items the screen sends.
        GoogleApiClient watch = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
        watch.connect();
        // Lets the connection complete before the listener is added.
        idle();
        // Only items on the scheme path are kept; other data events are ignored.
        Wearable.DataApi.addListener(watch, events -> {
            for (DataEvent event : events) {
                if (event.getDataItem().getUri().getPath().equals("/wear_transfer_planned_route_scheme")) {
                    received.add(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
                }
            }
        });

        View tab = fragment(activity).pagerAdapter.getFragment(0).getView();
        // The send button on the first tab sends that tab's plan.
        tab.findViewById(R.id.btn_send_wearable).performClick();
        waitFor("data item", () -> !received.isEmpty());

        // The scheme is a list of DataMaps stored under the same path key.
        ArrayList<DataMap> scheme = received.get(0).getDataMapArrayList("/wear_transfer_planned_route_scheme");
        // Exactly five entries: planning, plan, time, show-time flag and timestamp. value() finds
        // each one by its key.
        assertEquals(5, scheme.size());
        // The planning round-trips as its RoutePlanning2 form.
        assertEquals(planning.toRoutePlanning2(), dataProvider.serialization().toRoutePlanning2(value(scheme, "/wear_transfer_route_planning_2_json").getString("/wear_transfer_route_planning_2_json")));
        assertEquals(plans.get(0), dataProvider.serialization().toRoutePlan(value(scheme, "/wear_transfer_route_plan").getString("/wear_transfer_route_plan")));
        // The plan time is sent as an int.
        assertEquals((int) plans.get(0).time(), value(scheme, "/wear_transfer_route_planning_time").getInt("/wear_transfer_route_planning_time"));
        assertEquals(1, value(scheme, "/wear_transfer_route_planning_show_time").getInt("/wear_transfer_route_planning_show_time"));
        assertNotNull(value(scheme, "/timestamp"));
    }

    /**
     * Follows a whole trip: start, leaving and rejoining the route, losing GPS in the metro, each
     * part completing, then the end.
     */
    @Test
    public void navigatorFollowsTheHostLocationAlongThePlan() throws Exception {
        // Permission and an enabled GPS provider let the navigator start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<RoutePlan> plans = routePlans(METRO_A, TRAM_B);
        // walk to Северная, metro to Центральная, walk, tram 7 to Заводская улица, walk to B
        RoutePlan plan = plans.get(0);
        RoutePlannedActivity activity = open(planning(METRO_A, TRAM_B, WalkPlanType.UNKNOWN), plans);
        RoutePlannedFragment fragment = fragment(activity);
        // A first position at A, so the start is within range.
        fix(METRO_A[0], METRO_A[1]);

        fragment.getView().findViewById(R.id.map_button_navigator).performClick();
        // Wall-clock start, used below to wait out the first ten ticks.
        long started = System.currentTimeMillis();
        // In navigator mode the pager appears, the toolbar hides and the progress view shows.
        waitFor("navigator mode", () -> fragment.navigatorPager.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigator_progress).getVisibility());
        // One navigator page per plan part.
        assertEquals(plan.parts().size(), fragment.navigatorPager.getAdapter().getCount());
        // the camera follows the user; the expected position gives the progress
        waitFor("camera on the user", () -> near(fragment.map.map().getCameraPosition().target, METRO_A));
        // The subtitle shows the remaining progress once the navigator has a position.
        waitFor("progress", () -> String.valueOf(activity.toolbar.getSubtitle()).startsWith("Осталось "));

        // 0.003 degrees of latitude is about 330 m north, so the route is left: the banner shows
        // and the out-of-route sound plays.
        fix(METRO_A[0], METRO_A[1] + 0.003);
        waitFor("out of route", () -> fragment.isOutOfRouteView.getVisibility() == View.VISIBLE && sounds().contains("nav_out_of_route"));
        // Back at A: the banner hides and the alert sound plays.
        fix(METRO_A[0], METRO_A[1]);
        waitFor("back on route", () -> fragment.isOutOfRouteView.getVisibility() == View.GONE && sounds().contains("push_alert"));

        // a minute with no fixes on the walk before the metro: GPS lost, into the metro
        Coords metroIn = end(plan, 0);
        // 0.0002 degrees on each axis puts the user a few tens of metres from the metro entrance.
        final double[] nearMetro = {metroIn.lon() + 0.0002, metroIn.lat() + 0.0002};
        fix(nearMetro[0], nearMetro[1]);
        // Waits until the fragment has taken this position, so the notifications' last-position
        // time is set before minuteWithoutFixes rewinds it.
        waitFor("user near the metro", () -> fragment.userLocation != null && near(fragment.userLocation, nearMetro));
        // Rewinds the last-position time so the next check sees more than 60 s without a position.
        minuteWithoutFixes(fragment);
        waitFor("into metro", () -> sounds().containsAll(Arrays.asList("nav_lost_gps", "nav_in_metro")));
        // A position at the end of part 0 completes it, and the pager moves to page 1.
        fix(metroIn.lon(), metroIn.lat());
        waitFor("part 0 complete", () -> fragment.navigatorPager.getCurrentItem() == 1);

        // more than 1 km from A is allowed after the first 10 ticks
        waitFor("10 ticks", () -> System.currentTimeMillis() - started > 11000);
        // End of the metro part, which completes part 1.
        fix(end(plan, 1).lon(), end(plan, 1).lat());
        waitFor("metro part complete", () -> fragment.navigatorPager.getCurrentItem() == 2);
        // A minute without positions after the metro part gives the out-of-metro sound.
        minuteWithoutFixes(fragment);
        waitFor("out of metro", () -> sounds().contains("nav_out_metro"));

        // Each remaining part completes when the user reaches its last point, and the pager
        // follows.
        fix(end(plan, 2).lon(), end(plan, 2).lat());
        waitFor("part 2 complete", () -> fragment.navigatorPager.getCurrentItem() == 3);
        fix(end(plan, 3).lon(), end(plan, 3).lat());
        waitFor("part 3 complete", () -> fragment.navigatorPager.getCurrentItem() == 4);
        // Reaching B ends the route: a completion toast and sound, and the toolbar returns while
        // the navigator pager hides.
        fix(TRAM_B[0], TRAM_B[1]);
        waitFor("completion", () -> "Маршрут пройден".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(sounds().contains("nav_route_complete"));
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.GONE, fragment.navigatorPager.getVisibility());
    }

    /**
     * Checks the start checks in order: location off, permission withdrawn, and a start too far
     * from A.
     */
    @Test
    public void navigatorStartChecksSettingsPermissionAndDistanceToA() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Both providers off, so location is unavailable.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        RoutePlannedActivity activity = open(planning(METRO_A, METRO_B, WalkPlanType.UNKNOWN), routePlans(METRO_A, METRO_B));
        RoutePlannedFragment fragment = fragment(activity);
        View navigator = fragment.getView().findViewById(R.id.map_button_navigator);

        // location off: the system settings are offered and the navigator does not start
        navigator.performClick();
        // Lets the click's posted work run, so the settings intent has been started.
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The navigator did not start.
        assertEquals(View.GONE, fragment.navigatorPager.getVisibility());

        // the permission taken away before the settings answer
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The click happens while permission is still granted; the denial below lands before the
        // posted start is processed.
        navigator.performClick();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission message replaces the start.
        waitFor("permission message", () -> shown(activity, "Нет доступа к местоположению"));
        assertEquals(View.GONE, fragment.navigatorPager.getVisibility());

        // 2 km from A: the navigator stops itself
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 0.02 degrees of latitude is about 2.2 km north of A.
        fix(METRO_A[0], METRO_A[1] + 0.02);
        navigator.performClick();
        // The navigator does enter its mode before it checks the distance.
        waitFor("navigator mode", () -> fragment.navigatorPager.getVisibility() == View.VISIBLE);
        waitFor("too far message", () -> shown(activity, "До начала маршрута больше 1 км"));
        // Once the distance is found too large, the navigator stops itself and shows the same
        // toast as a manual stop.
        assertEquals("Навигатор остановлен", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, fragment.navigatorPager.getVisibility());
    }

    /**
     * Checks that the out-of-route banner rebuilds the plan from the user's position, then that
     * the stop button ends the navigator.
     */
    @Test
    public void outOfRouteBannerReroutesFromTheUserAndStopEndsTheNavigator() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RoutePlannedActivity activity = open(planning(METRO_A, METRO_B, WalkPlanType.UNKNOWN), routePlans(METRO_A, METRO_B));
        RoutePlannedFragment fragment = fragment(activity);
        // A first position at A, so the navigator can start.
        fix(METRO_A[0], METRO_A[1]);
        fragment.getView().findViewById(R.id.map_button_navigator).performClick();
        waitFor("navigator mode", () -> fragment.navigatorPager.getVisibility() == View.VISIBLE);
        // Waits for progress, so the navigator is running before the user moves away.
        waitFor("progress", () -> String.valueOf(activity.toolbar.getSubtitle()).startsWith("Осталось "));

        // 0.004 degrees of longitude at this latitude is about 250 m east of A.
        final double[] away = {METRO_A[0] + 0.004, METRO_A[1]};
        fix(away[0], away[1]);
        waitFor("out of route", () -> fragment.isOutOfRouteView.getVisibility() == View.VISIBLE);
        // Waits until the fragment holds this position, because the new plan must start from it.
        waitFor("user at the new place", () -> fragment.userLocation != null && near(fragment.userLocation, away));
        // The banner's button asks for a new plan.
        activity.findViewById(R.id.update_route_plan).performClick();
        // A message confirms the rebuilt route.
        waitFor("rerouted", () -> shown(activity, "Маршрут перестроен"));
        assertEquals(View.GONE, fragment.isOutOfRouteView.getVisibility());
        // the new plan starts where the user is
        assertTrue(startsAt(fragment, away));

        // A manual stop gives the same toast and restores the normal layout.
        activity.findViewById(R.id.map_button_navigator_stop).performClick();
        waitFor("stopped", () -> "Навигатор остановлен".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.GONE, fragment.navigatorPager.getVisibility());
    }

    // ---- the way route planning gets plans and opens the screen ----

    private List<RoutePlan> routePlans(double[] a, double[] b) {
        // Requests plans as route planning does: at most 3000 m of walking, the departure as Unix
        // seconds truncated to int, no transport restrictions and no tickets. It blocks for the
        // first result. The tests read part.points() for drawing and for the positions they
        // simulate.
        return dataProvider.routeInteractor().getRoutePlans(coords(a), coords(b), ImmutableRouteOptions.builder()
                .max_walk(3000)
                .date((int) (DEPARTURE.getTimeInMillis() / 1000L))
                .need_points(true)
                .restrict_transport(Collections.<Integer>emptySet())
                .handicapped(false)
                .tickets(0L)
                .build(), true).toBlocking().first().plans();
    }

    /**
     * Wrapped in a list because open() takes the plan list the screen shows.
     */
    private List<RoutePlan> walkPlan(double[] a, double[] b, WalkPlanType type) {
        return Collections.singletonList(dataProvider.routeInteractor().getWalkPlan(coords(a), coords(b),
                ImmutableWalkPlanOptions.builder().bike_radius(0).min_available(0).type(type).build()).toBlocking().first());
    }

    /**
     * Builds the planning route planning would pass. Calendar's zero-based MONTH is copied
     * unchanged, so planning.month follows that convention.
     */
    private static RoutePlanning planning(double[] a, double[] b, WalkPlanType type) {
        // A fresh object for each call.
        RoutePlanning planning = new RoutePlanning();
        // Named points whose names show in the favourite and in shares.
        planning.pointA = point("Откуда", a);
        planning.pointB = point("Куда", b);
        planning.walkPlanningType = type;
        planning.timeType = RoutePlanning2.DEPARTURE_TIME;
        planning.year = DEPARTURE.get(GregorianCalendar.YEAR);
        planning.month = DEPARTURE.get(GregorianCalendar.MONTH);
        planning.day = DEPARTURE.get(GregorianCalendar.DAY_OF_MONTH);
        planning.hour = DEPARTURE.get(GregorianCalendar.HOUR_OF_DAY);
        planning.minute = DEPARTURE.get(GregorianCalendar.MINUTE);
        return planning;
    }

    /**
     * Opens the screen as route planning does and returns it once its first tab is ready.
     */
    private RoutePlannedActivity open(RoutePlanning planning, List<RoutePlan> plans) throws Exception {
        // Stored first, because the screen reads the plans from the cache under the planning key,
        // not from the intent.
        RoutePlannedFragment.storeRoutePlanList(dataProvider, plans);
        // A plain activity stands in for the caller, so the intent is built by the screen's own
        // starter.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The planning is passed as RoutePlanning2 JSON, the same form the watch test expects
        // back.
        RoutePlannedActivity.startActivityForResult(host, null,
                dataProvider.serialization().toJson(planning.toRoutePlanning2()), 0, 4);
        // The intent the starter issued, replayed to build the real activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup() takes the activity through create, start and resume.
        RoutePlannedActivity activity = Robolectric.buildActivity(RoutePlannedActivity.class, intent).setup().get();
        RoutePlannedFragment fragment = fragment(activity);
        // Every test reads these right after open(): the adapter, the ready map, the visible
        // navigator button and the first tab's view.
        waitFor("variants shown", () -> fragment.pagerAdapter != null && fragment.map.map() != null
                && fragment.getView().findViewById(R.id.map_button_navigator).getVisibility() == View.VISIBLE
                && fragment.pagerAdapter.getFragment(0).getView() != null);
        return activity;
    }

    /**
     * The screen hosts its fragment in fragment_container.
     */
    private static RoutePlannedFragment fragment(RoutePlannedActivity activity) {
        return (RoutePlannedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // ---- helpers ----

    /** Taps a button of the share dialog; returns the text handed to the share sheet. */
    private String share(RoutePlannedActivity activity, int button) throws Exception {
        // Opens the share dialog from the options menu.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Runs the posted dialog commit, so findFragmentByTag can find it.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        dialog.getDialog().findViewById(button).performClick();
        final Intent[] chooser = new Intent[1];
        // An array cell carries the intent out of the lambda, which can only capture effectively
        // final locals.
        waitFor("share sheet", () -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the real send intent, whose EXTRA_TEXT is the shared text.
        return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Fails with the text in the message if the prefix differs or the server has no share under
     * the guid.
     */
    private static ShareEntity sharedWith(String text, String prefix) {
        assertTrue(text, text.startsWith(prefix));
        ShareEntity entity = server.shares().get(text.substring(prefix.length()));
        assertNotNull(text, entity);
        return entity;
    }

    /**
     * Returns the first map holding the key, or fails while listing all the maps.
     */
    private static DataMap value(List<DataMap> maps, String key) {
        for (DataMap map : maps) {
            if (map.containsKey(key)) {
                return map;
            }
        }
        throw new AssertionError("no " + key + " in " + maps);
    }

    /** The last expandable row (the last ride). */
    private static RecyclerView.ViewHolder expandableRow(RecyclerView list) {
        // Searches backwards from the last row. findViewHolderForAdapterPosition gives null for
        // rows not laid out, and instanceof is false for null, so those rows are skipped.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof ExpandableRoutePointHolder) {
                return holder;
            }
        }
        throw new AssertionError("no expandable row");
    }

    /** Whether every part of the plan is a polyline on the map. */
    private static boolean drawn(RoutePlannedFragment fragment, RoutePlan plan) {
        // Each part needs some matching polyline, in any order; extra polylines do not make it
        // false.
        for (RoutePart part : plan.parts()) {
            boolean found = false;
            for (Polyline line : fragment.map.map().getPolylines()) {
                // Keeps scanning after a match; the result is the same.
                found |= same(line.getOptions().getPoints(), part.points());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any polyline begins within 1e-6 degrees of the point.
     */
    private static boolean startsAt(RoutePlannedFragment fragment, double[] point) {
        for (Polyline line : fragment.map.map().getPolylines()) {
            if (near(line.getOptions().getPoints().get(0), point)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact double comparison in order and count, so it holds only when the polyline was built
     * from these very coordinate values.
     */
    private static boolean same(List<LatLng> line, List<Coords> points) {
        if (line.size() != points.size()) {
            return false;
        }
        for (int i = 0; i < line.size(); i++) {
            if (line.get(i).latitude != points.get(i).lat() || line.get(i).longitude != points.get(i).lon()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 1e-6 degrees is about 0.1 m, so this is nearly an exact match.
     */
    private static boolean near(LatLng latLng, double[] point) {
        return Math.abs(latLng.longitude - point[0]) < 1e-6 && Math.abs(latLng.latitude - point[1]) < 1e-6;
    }

    /**
     * The same check for the fragment's Coords.
     */
    private static boolean near(Coords coords, double[] point) {
        return Math.abs(coords.lon() - point[0]) < 1e-6 && Math.abs(coords.lat() - point[1]) < 1e-6;
    }

    /**
     * The last point of the given part, where that part ends.
     */
    private static Coords end(RoutePlan plan, int part) {
        List<Coords> points = plan.parts().get(part).points();
        return points.get(points.size() - 1);
    }

    /**
     * Text of a TextView found by id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a view of the activity shows the text (a Snackbar message among them). */
    private static boolean shown(Activity activity, String text) {
        // Searches the whole window from its decor view.
        return shown(activity.getWindow().getDecorView(), text);
    }

    /**
     * Unlike ScreenTestKit.shownText, this does not check isShown(), so hidden views with the text
     * match too.
     */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The raw sounds played so far, by name. */
    private List<String> sounds() {
        // Players with source id 0 are skipped. Names come without the resource type; for example,
        // a raw sound push_alert is reported as "push_alert".
        List<String> names = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() != 0) {
                names.add(app.getResources().getResourceEntryName(player.getSourceResId()));
            }
        }
        return names;
    }

    /**
     * The navigator's notifications time the fixes with the wall clock (60 s without one: GPS lost,
     * into or out of the metro); a minute passes for them when their last fix is set a minute back.
     */
    private static void minuteWithoutFixes(RoutePlannedFragment fragment) throws Exception {
        // Reaches the presenter, then its notification calculator, through private fields.
        Object presenter = field(RoutePlannedFragment.class, "presenter").get(fragment);
        Object notifications = field(RoutePlannedPresenter.class, "_notificationCalc").get(presenter);
        Field lastFix = field(NavigatorNotifications.class, "lastUpdateLocationUnixTime");
        // The field holds Unix seconds, so subtracting 61 makes the last position just over 60 s
        // old; for example, 1000 becomes 939.
        lastFix.setLong(notifications, lastFix.getLong(notifications) - 61);
    }

    /**
     * Looks up a declared field of exactly that class, not an inherited one, and opens it for
     * reflection.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The host reports a new GPS fix (after the 5 s the location request allows between updates). */
    private void fix(double lon, double lat) {
        // Moves the shadow clock one second past the 5 s interval, then delivers the position to
        // the registered listeners.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        shadowOf(locationManager).simulateLocation(location(lon, lat));
    }

    /**
     * A GPS position with 5 m accuracy and a time 6 s after the previous one.
     */
    private Location location(double lon, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lon);
        location.setLatitude(lat);
        location.setAccuracy(5f);
        fixTime += 6000L;
        location.setTime(fixTime);
        // Uses the shadow clock that fix() has just moved.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * index 0 is longitude and index 1 is latitude.
     */
    private static Coords coords(double[] point) {
        return ImmutableCoords.builder().lon(point[0]).lat(point[1]).build();
    }

    /**
     * An address entity with id 0 and a single point; its name is the one the screen shows and
     * shares.
     */
    private static EntityWithId point(String name, double[] point) {
        return ImmutableEntityWithId.builder().id(0).name(name).type(EntityType.ADDRESS).json("")
                .addPoints(coords(point)).build();
    }

    /**
     * Runs what is due on the main looper now, without moving its clock; only fix() moves time
     * forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition after each idle and before the deadline, so a condition that holds late
     * still passes. It sleeps 30 ms between rounds so background work such as server calls can
     * progress. Fails after 15 s of wall-clock time.
     */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000L;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(30);
        }
    }
}

package com.torvifen.mosgortrans.wear;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRouteOptions;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlanning2;
import com.torvifen.mosgortrans.data.model.MaxWalk;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the watch tests: the process as its own only wearable node, the watch app's data
 * provider (pointed at the stand-in server), waiting for asynchronous results, the visible texts of
 * a screen, and favourites built as the phone builds them.
 */
public final class Watch {
    public static final int REGION = 45000000;

    private Watch() {
    }

    /** For @BeforeClass: the link with this process as the only node, and the stand-in server. */
    public static void setUp() throws Exception {
        System.setProperty("wearable.link.self", "true");
        TestServer.start();
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    public static DataProvider data() {
        return app().getComponent().dataProvider();
    }

    /** Runs the main looper, 20 ms of its clock a step, until the condition holds (at most 15 s). */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Lets the link and the main looper run for a while, for checks that nothing more happens. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The visible texts under a view, each followed by a line break. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown row of a list whose texts include the text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the application (a service, or a screen) started, waited for. */
    public static Intent nextStarted(Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        until(screen.getSimpleName() + " started", () -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /** Opens the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The favourites screen over the watch's database holding these favourites, its rows shown. */
    public static FavoriteActivity favourites(EntityWithId... saved) throws Exception {
        for (EntityWithId favourite : saved) {
            data().localStateInteractor().favorites().addToFavorites(favourite);
        }
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_favorites);
        until("the favourites", () -> list.getChildCount() == saved.length);
        return activity;
    }

    /** Taps the favourite (the only one saved) and opens the screen that the tap starts. */
    public static <T extends Activity> T openFavourite(EntityWithId favourite, Class<T> screen) throws Exception {
        FavoriteActivity activity = favourites(favourite);
        ((RecyclerView) activity.findViewById(R.id.list_favorites)).getChildAt(0).performClick();
        return open(nextStarted(screen));
    }

    public static Station station(int id) {
        return data().stationInteractor().getStationById(id, REGION).toBlocking().first();
    }

    public static Route route(int id, int dir) {
        return data().routeInteractor().getRouteById(REGION, id, dir).toBlocking().first();
    }

    /** A station favourite as the phone's station screen saves it. */
    public static EntityWithId stationFavourite(Station station) {
        return ImmutableEntityWithId.builder()
                .id(station.station_id())
                .name(station.name())
                .points(Arrays.asList(station.pos()))
                .type(EntityType.STATION)
                .routes(station.routes())
                .json(data().serialization().toJson(station))
                .build();
    }

    /** A route favourite as the phone's route screen saves it. */
    public static EntityWithId routeFavourite(Route route) {
        return ImmutableEntityWithId.builder()
                .id(Route.PK.getUniqueKey(route))
                .name(route.name())
                .type(EntityType.ROUTE)
                .json(data().serialization().toJson(route))
                .build();
    }

    /** A trip from one station to another, leaving now, as the phone's route planning screen sets it up. */
    public static RoutePlanning2 planning(Station from, Station to) {
        Calendar now = Calendar.getInstance();
        return ImmutableRoutePlanning2.builder()
                .pointA(stationFavourite(from))
                .pointB(stationFavourite(to))
                .walkPlanningType(WalkPlanType.WALK_ONLY)
                .maxWalk(MaxWalk.WALK3000M)
                .timeType(RoutePlanning2.DEPARTURE_TIME)
                .year(now.get(Calendar.YEAR)).month(now.get(Calendar.MONTH)).day(now.get(Calendar.DAY_OF_MONTH))
                .hour(now.get(Calendar.HOUR_OF_DAY)).minute(now.get(Calendar.MINUTE))
                .handicappedPerson(false)
                .build();
    }

    /** The plans the server finds for the trip. */
    public static List<RoutePlan> plans(RoutePlanning2 planning) {
        return data().routeInteractor().getRoutePlans(planning.pointA().points().get(0), planning.pointB().points().get(0),
                ImmutableRouteOptions.builder()
                        .max_walk(planning.maxWalk().value)
                        .date((int) (System.currentTimeMillis() / 1000))
                        .need_points(true)
                        .build(), false).toBlocking().first().plans();
    }

    /** A planned trip favourite with its plans, as the phone's planned route screen saves it. */
    public static EntityWithId planFavourite(RoutePlanning2 planning, List<RoutePlan> plans) {
        String json = data().serialization().toJson(ImmutableRoutePlanWithPlanning.builder()
                .routePlan(plans.get(0)).routePlanning(planning).routePlans(plans).build());
        int id = planning.pointA().name().hashCode() ^ planning.pointB().name().hashCode()
                ^ (planning.walkPlanningType().value << 8);
        return ImmutableEntityWithId.builder()
                .id(id)
                .name(planning.pointA().name() + " - " + planning.pointB().name())
                .type(EntityType.ROUTE_PLAN_WITH_PLANNING)
                .json(json)
                .build();
    }
}

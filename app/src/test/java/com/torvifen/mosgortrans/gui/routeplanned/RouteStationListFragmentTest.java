package com.torvifen.mosgortrans.gui.routeplanned;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.android.gms.wearable.DataMap;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRouteOptions;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlanning2;
import com.torvifen.mosgortrans.data.model.MaxWalk;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.service.WatchSide;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P17 (M33): "send to watch" on a planned route puts the route scheme data item.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteStationListFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("wearable.link.self", "true");
        TestServer.start();
    }

    @Test
    public void sendToWatchPutsTheRouteSchemeDataItem() {
        App app = (App) RuntimeEnvironment.getApplication();
        DataProvider provider = app.feather().instance(DataProvider.class);
        RoutePlanning2 planning = ImmutableRoutePlanning2.builder()
                .pointA(station(provider, 1001)).pointB(station(provider, 1005))
                .walkPlanningType(WalkPlanType.UNKNOWN).maxWalk(MaxWalk.WALK3000M)
                .timeType(0).year(0).month(0).day(0).hour(0).minute(0).handicappedPerson(false).build();
        String planningJson = provider.serialization().toJson(planning);
        List<RoutePlan> plans = provider.routeInteractor().getRoutePlans(planning.pointA().points().get(0), planning.pointB().points().get(0),
                ImmutableRouteOptions.builder().max_walk(3000).date(0).need_points(true).tickets(0).handicapped(false).build(), true)
                .toBlocking().first().plans();
        // as the route search does before it opens the planned route
        RoutePlannedFragment.storeRoutePlanList(provider, plans);

        WatchSide watch = new WatchSide(app);

        RoutePlannedActivity activity = Robolectric.buildActivity(RoutePlannedActivity.class,
                new Intent().putExtra("routePlanningJson", planningJson)).setup().get();
        RoutePlannedFragment planned = (RoutePlannedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        WatchSide.waitFor("the plans", () -> page(planned) != null);
        RouteStationListFragment fragment = page(planned);
        shadowOf(Looper.getMainLooper()).idle(); // the page's client connects
        fragment.mBtnSendWearable.performClick();

        List<DataMap> scheme = watch.dataItem("/wear_transfer_planned_route_scheme")
                .getDataMapArrayList("/wear_transfer_planned_route_scheme");
        assertEquals(planningJson, scheme.get(0).getString("/wear_transfer_route_planning_2_json"));
        assertEquals(plans.get(0).time().intValue(), scheme.get(1).getInt("/wear_transfer_route_planning_time"));
        assertEquals(provider.serialization().toJson(plans.get(0)), scheme.get(3).getString("/wear_transfer_route_plan"));
        assertEquals(1, scheme.get(4).getInt("/wear_transfer_route_planning_show_time"));
    }

    private static RouteStationListFragment page(RoutePlannedFragment planned) {
        for (Fragment fragment : planned.getChildFragmentManager().getFragments()) {
            if (fragment instanceof RouteStationListFragment && fragment.getView() != null) {
                return (RouteStationListFragment) fragment;
            }
        }
        return null;
    }

    private static EntityWithId station(DataProvider provider, int id) {
        Station station = provider.stationInteractor().getStationById(id, 45000000).toBlocking().first();
        return ImmutableEntityWithId.builder().id(id).name(station.name()).type(EntityType.STATION)
                .json(provider.serialization().toJson(station)).addPoints(station.pos()).build();
    }
}

package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.internal.memory.MemoryCacheBuilder;
import com.torvifen.mosgortrans.data.internal.realm.DbCacheBuilder;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableRegion;
import com.torvifen.mosgortrans.data.model.ImmutableStation;
import com.torvifen.mosgortrans.data.model.Region;
import com.torvifen.mosgortrans.data.model.Station;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * SmartClient's memory, disk and network order on a counting network and the real caches.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartClientTest {
    private final Map<String, Integer> calls = new HashMap<>();
    private final Map<String, Observable> answers = new HashMap<>();
    private IMemoryCache memory;
    private IDbCache disk;
    private SmartClient client;

    private final Coords centre = ImmutableCoords.builder().lat(55.75).lon(37.62).build();
    private final List<Region> regions = Collections.<Region>singletonList(ImmutableRegion.builder()
            .region_id(45000000).name("Москва").left_top(centre).right_bottom(centre).transport_mask(127).build());
    private final List<Station> stations = Collections.<Station>singletonList(ImmutableStation.builder()
            .region(45000000).station_id(3).name("Площадь").pos(centre).reverse_id(4).routes(new ArrayList<>()).build());

    @Before
    public void setUp() {
        IThriftClient network = (IThriftClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IThriftClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLang")) {
                        return "ru";
                    }
                    // counted when the request is made, i.e. subscribed to
                    return Observable.defer(() -> {
                        Integer count = calls.get(method.getName());
                        calls.put(method.getName(), count == null ? 1 : count + 1);
                        return answers.get(method.getName());
                    });
                });
        memory = MemoryCacheBuilder.build();
        disk = DbCacheBuilder.build(RuntimeEnvironment.getApplication());
        client = new SmartClient(network, disk, memory, new Serialization(DataProvider.GsonModule.INSTANCE), true);
    }

    private int calls(String method) {
        Integer count = calls.get(method);
        return count == null ? 0 : count;
    }

    @Test
    public void answersFromMemoryThenDiskBeforeTheNetwork() {
        answers.put("get_all_regions", Observable.just(regions));

        assertEquals(45000000, (int) client.get_all_regions().toBlocking().first().get(0).region_id());
        assertEquals(45000000, (int) client.get_all_regions().toBlocking().first().get(0).region_id());
        assertEquals(1, calls("get_all_regions"));

        memory.clear();
        assertEquals("Москва", client.get_all_regions().toBlocking().first().get(0).name());
        assertEquals(1, calls("get_all_regions"));

        disk.clear();
        memory.clear();
        client.get_all_regions().toBlocking().first();
        assertEquals(2, calls("get_all_regions"));
    }

    @Test
    public void stationsInABoxAreKeptInMemoryOnly() {
        answers.put("get_stations_by_bounding_box", Observable.just(stations));
        client.get_stations_by_bounding_box(centre, centre, 127).toBlocking().first();
        client.get_stations_by_bounding_box(centre, centre, 127).toBlocking().first();
        assertEquals(1, calls("get_stations_by_bounding_box"));

        memory.clear();
        client.get_stations_by_bounding_box(centre, centre, 127).toBlocking().first();
        assertEquals(2, calls("get_stations_by_bounding_box"));
    }

    @Test
    public void stationsInABoxAreAskedAgainForOtherTransport() {
        answers.put("get_stations_by_bounding_box", Observable.just(stations));
        client.get_stations_by_bounding_box(centre, centre, 127).toBlocking().first();
        client.get_stations_by_bounding_box(centre, centre, 1).toBlocking().first();
        assertEquals(2, calls("get_stations_by_bounding_box"));
    }

    @Test
    public void routesOfAStationBecomeEmptyOnError() {
        answers.put("get_routes_by_station", Observable.error(new IOException("offline")));
        assertTrue(client.get_routes_by_station(45000000, 3).toBlocking().first().isEmpty());
    }
}

package com.torvifen.mosgortrans.data;

import android.preference.PreferenceManager;

import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The data layer's requests against the stand-in SIP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DataProviderServerTest {
    private StubServer server;
    private DataProvider provider;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // the app's own setting for its server
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", server.baseUrl()).commit();
        provider = DataProvider.create("http://127.0.0.1:9/", false, "test-device", RuntimeEnvironment.getApplication(),
                Schedulers.immediate(), null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void stationsInsideTheBoxComeFromTheServer() {
        List<Station> stations = provider.stationInteractor().getStationsByBoundingBox(
                ImmutableCoords.builder().lat(55.80).lon(37.55).build(),
                ImmutableCoords.builder().lat(55.70).lon(37.70).build(), 127).toBlocking().first();
        assertFalse(stations.isEmpty());
        for (Station station : stations) {
            assertTrue(station.pos().lat() <= 55.80 && station.pos().lat() >= 55.70);
            assertTrue(station.pos().lon() >= 37.55 && station.pos().lon() <= 37.70);
        }
        assertEquals(36, (int) provider.settingsInteractor().getSettings().toBlocking().first().protocol().get());
    }

    @Test
    public void unknownStationGivesTheServerMessage() {
        TestSubscriber<Station> subscriber = new TestSubscriber<>();
        provider.stationInteractor().getStationById(999999, 45000000).subscribe(subscriber);
        subscriber.awaitTerminalEvent();
        Throwable error = subscriber.getOnErrorEvents().get(0);
        assertTrue(error instanceof DataProviderException);
        assertTrue(error.getCause() instanceof com.torvifen.mosgortrans.data.internal.thrift7.InvalidValue);
    }
}

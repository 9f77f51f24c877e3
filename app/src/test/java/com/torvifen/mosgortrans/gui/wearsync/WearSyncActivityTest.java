/*
 * Stores station 1009 of region 45000000 as a favourite, opens WearSyncActivity and receives,
 * through WatchSide, the file sent on the /wear_transfer_database path. After the screen finishes,
 * the received file is checked for the favourite by its station name.
 */
package com.torvifen.mosgortrans.gui.wearsync;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.service.WatchSide;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The sync screen pushes the phone's database, with its favourites, to the watch over a channel.
 */
@RunWith(RobolectricTestRunner.class)
public class WearSyncActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Set before TestServer.start(), so anything started there already sees it.
        System.setProperty("wearable.link.self", "true");
        TestServer.start();
    }

    @Test
    public void syncPushesTheDatabaseWithTheFavouritesAndCloses() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        DataProvider provider = app.feather().instance(DataProvider.class);
        // toBlocking().first() waits for the station, whose name and JSON then fill the favourite
        // entry.
        Station station = provider.stationInteractor().getStationById(1009, 45000000).toBlocking().first();
        provider.localStateInteractor().favorites().addToFavorites(ImmutableEntityWithId.builder().id(1009)
                .name(station.name()).type(EntityType.STATION).json(provider.serialization().toJson(station)).build());
        WatchSide watch = new WatchSide(app);

        WearSyncActivity activity = Robolectric.buildActivity(WearSyncActivity.class).setup().get();
        // receiveFile is given the channel path and the target file in the cache dir; what it
        // returns is the file the final check reads.
        File received = watch.receiveFile("/wear_transfer_database", new File(app.getCacheDir(), "received.realm"));
        // Polls activity.isFinishing, with "the screen to close" as the label of the wait.
        WatchSide.waitFor("the screen to close", activity::isFinishing);

        WatchSide.assertDatabaseHoldsFavourite(app, provider, received, "Трамвайное депо");
    }
}

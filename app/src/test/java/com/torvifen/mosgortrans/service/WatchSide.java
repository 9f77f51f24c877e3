/*
 * Plays the watch in wearable tests. It connects a GoogleApiClient with the Wearable API,
 * registers itself for messages, channels and data items, and records everything that arrives in
 * lists. Tests call send to post a request to each connected node, then call reply, dataItem or
 * receiveFile. Each of these polls through waitFor, idling the main looper so the phone side's
 * callbacks run, until the expected item arrives or 15 seconds pass. receiveFile finishes once
 * onInputClosed sets closeReason. assertDatabaseHoldsFavourite checks a received file by copying
 * it over the app's data.realm and querying the favourites.
 */
package com.torvifen.mosgortrans.service;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch's end of the link for the tests: with wearable.link.self=true this process is its only
 * node, so what it sends reaches the phone's WearMessageListenerService and the replies come back here.
 */
public final class WatchSide implements MessageApi.MessageListener, ChannelApi.ChannelListener, DataApi.DataListener {
    /**
     * Upper bound for every waitFor; a wait that runs past it fails the test and names what was
     * awaited.
     */
    private static final long TIMEOUT_MS = 15000;

    private final GoogleApiClient client;
    /**
     * Copy-on-write lists, because listener callbacks append while the test thread scans; entries
     * are only ever appended, so the first match for a path stays the first.
     */
    private final List<MessageEvent> messages = new CopyOnWriteArrayList<>();
    private final List<Channel> channels = new CopyOnWriteArrayList<>();
    private final List<DataItem> dataItems = new CopyOnWriteArrayList<>();
    /**
     * Reason code of the latest input close; it stays null until a channel closes and is volatile
     * because the listener writes it while waitFor reads it.
     */
    private volatile Integer closeReason;

    /** Call System.setProperty("wearable.link.self", "true") before, in @BeforeClass. */
    public WatchSide(Context context) {
        // Connecting is asynchronous, so the constructor blocks in waitFor until the client
        // reports connected, and only then adds the listeners.
        client = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
        client.connect();
        waitFor("the client to connect", client::isConnected);
        Wearable.MessageApi.addListener(client, this);
        Wearable.ChannelApi.addListener(client, this);
        Wearable.DataApi.addListener(client, this);
    }

    /** Sends as the watch's WearableMessageUtils does: the text's bytes to every connected node. */
    public void send(String path, String text) {
        // Blocks on the node lookup and on each send, and a failed send status fails the test at
        // once; with no connected nodes nothing is sent and no error is raised.
        for (Node node : Wearable.NodeApi.getConnectedNodes(client).await().getNodes()) {
            assertTrue(Wearable.MessageApi.sendMessage(client, node.getId(), path, text.getBytes(StandardCharsets.UTF_8))
                    .await().getStatus().isSuccess());
        }
    }

    /** The payload of the first message received on the path. */
    public String reply(String path) {
        // Waits first, then looks the message up again; because the list only grows, the second
        // find returns the same first match. The payload is decoded as UTF-8 to match send, so an
        // empty payload gives "".
        waitFor("a message on " + path, () -> find(path) != null);
        return new String(find(path).getData(), StandardCharsets.UTF_8);
    }

    public boolean received(String path) {
        return find(path) != null;
    }

    /**
     * Counts every message on the path, duplicates included, so a test can wait for one answer per
     * request.
     */
    public int count(String path) {
        int count = 0;
        for (MessageEvent event : messages) {
            if (event.getPath().equals(path)) {
                count++;
            }
        }
        return count;
    }

    /** The DataMap of the first data item put on the path. */
    public DataMap dataItem(String path) {
        // Matches the path part of the item's URI rather than the whole URI, and returns the first
        // recorded item on that path.
        waitFor("a data item on " + path, () -> findItem(path) != null);
        return DataMapItem.fromDataItem(findItem(path)).getDataMap();
    }

    /** Receives the file of the first channel opened on the path into target. */
    public File receiveFile(String path, File target) {
        // Takes the first channel opened, whatever its path, and only then asserts the path, so a
        // stray channel opened earlier fails the test instead of being skipped.
        waitFor("a channel on " + path, () -> !channels.isEmpty());
        Channel channel = channels.get(0);
        assertTrue(path.equals(channel.getPath()));
        // The false argument is the append flag, so the target is written from its start.
        channel.receiveFile(client, Uri.fromFile(target), false);
        // Completion is only signalled through onInputClosed; any reason other than
        // CLOSE_REASON_NORMAL fails the test with the code in the message.
        waitFor("the end of the file", () -> closeReason != null);
        assertTrue("close reason " + closeReason, closeReason == ChannelApi.ChannelListener.CLOSE_REASON_NORMAL);
        return target;
    }

    /** Idles the main looper until the condition holds (at most 15 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The condition is checked before any idling, so a condition that already holds returns at
        // once. Otherwise each round fails past the deadline, runs pending main-looper tasks and
        // sleeps 20 ms, which gives at most about 750 rounds within 15000 ms.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a failure so the loop stops instead of spinning on.
                throw new AssertionError(e);
            }
        }
    }

    /** The received file, put in place of the phone's own database as the watch does, holds the favourite. */
    public static void assertDatabaseHoldsFavourite(Context context, DataProvider provider, File received, String name) throws Exception {
        IFavoritesInteractor favorites = provider.localStateInteractor().favorites();
        // Empties the favourites and checks that none are left, so a favourite found after the
        // copy can only come from the received file.
        favorites.clearFavorites();
        assertTrue(favorites.favorites(null).toBlocking().first().isEmpty());

        // Replaces the app's data.realm, so the next favourites query reads the copied database.
        Files.copy(received.toPath(), new File(context.getFilesDir(), "data.realm").toPath(), StandardCopyOption.REPLACE_EXISTING);

        List<EntityWithId> restored = favorites.favorites(null).toBlocking().first();
        // Exactly one favourite is expected, a station with the given name.
        assertEquals(1, restored.size());
        assertEquals(name, restored.get(0).name());
        assertEquals(EntityType.STATION, restored.get(0).type());
    }

    /**
     * Linear scan that returns the first message on exactly this path, or null.
     */
    private MessageEvent find(String path) {
        for (MessageEvent event : messages) {
            if (event.getPath().equals(path)) {
                return event;
            }
        }
        return null;
    }

    private DataItem findItem(String path) {
        for (DataItem item : dataItems) {
            if (item.getUri().getPath().equals(path)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        messages.add(messageEvent);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Keeps the item of every event in the buffer, whatever its type, in arrival order.
        for (DataEvent event : dataEvents) {
            dataItems.add(event.getDataItem());
        }
    }

    @Override
    public void onChannelOpened(Channel channel) {
        channels.add(channel);
    }

    @Override
    public void onInputClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
        // Only the reason is kept: the channel and the app-specific error code are dropped, and a
        // later close overwrites an earlier one.
        this.closeReason = closeReason;
    }
}

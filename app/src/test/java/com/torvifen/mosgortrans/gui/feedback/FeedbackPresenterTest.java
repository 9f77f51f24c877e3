/*
 * Checks the start-up catalogue sync. Opening MainActivity fetches the catalogue, prunes deleted
 * items and caches the catalogue together with the server's time. A later loadCatalogOnStart
 * fetches again only when the cached time is older than the server's. The second test plants a
 * Timber tree to spot the cache read in the log. The tree helper flattens a parsed CatalogItem
 * into a short string, so a whole hierarchy can be compared in one assertion.
 */
package com.torvifen.mosgortrans.gui.feedback;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.internal.IDbCache;
import com.torvifen.mosgortrans.gui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;
import timber.log.Timber;

import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.cached;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.provider;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * The complaint catalogue synced from the feedback server at start and kept in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPresenterTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("wearable.link.self", "true");
        server = TestServer.start();
    }

    @Test
    public void mainScreenStartCachesThePrunedCatalogue() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sync runs in the background, so the test waits until the sync time is cached before
        // reading anything.
        waitUntil("catalogue cached", () -> !cached(FeedbackPresenter.LAST_SYNC_TIME_QUERY).isEmpty());

        assertEquals("1700500000000", cached(FeedbackPresenter.LAST_SYNC_TIME_QUERY));
        CatalogItem root = new Gson().fromJson(cached(FeedbackPresenter.CATALOG_QUERY), CatalogItem.class);
        // the deleted leaf 23 is pruned
        assertEquals("1[10[11, 12, 13], 20[21, 22]]", tree(root));
    }

    @Test
    public void syncFetchesTheCatalogueAgainOnlyWhenTheServerHasANewerOne() throws Exception {
        // A copy-on-write list lets waitUntil read the messages on the test thread while logging
        // may add to it from other threads.
        final List<String> logged = new CopyOnWriteArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        Timber.plant(tree);
        try {
            IDbCache cache = provider().dbCache();
            // This is the log line the cache writes when it finds the catalogue key, used as the
            // sign that the up-to-date branch ran.
            String catalogueRead = "DbCache (" + FeedbackPresenter.CATALOG_QUERY + ") found";

            // up to date: the server has nothing newer, the cached catalogue is only read back
            cache.save(FeedbackPresenter.CATALOG_QUERY, "{\"id\":77,\"created\":1700500000000}");
            cache.save(FeedbackPresenter.LAST_SYNC_TIME_QUERY, "1700500000000");
            FeedbackPresenter.loadCatalogOnStart(provider());
            waitUntil("cached catalogue read", () -> logged.contains(catalogueRead));
            // The catalogue with the made-up id 77 is left untouched, which shows no fetch
            // replaced it.
            assertEquals("{\"id\":77,\"created\":1700500000000}", cached(FeedbackPresenter.CATALOG_QUERY));

            // older than the server's: the whole catalogue is fetched and saved with its time
            cache.save(FeedbackPresenter.LAST_SYNC_TIME_QUERY, "1700000000000");
            FeedbackPresenter.loadCatalogOnStart(provider());
            // Waits for both the server's time and the server's catalogue, whose root has id 1, to
            // replace the seeded values.
            waitUntil("catalogue refetched", () -> cached(FeedbackPresenter.LAST_SYNC_TIME_QUERY).equals("1700500000000")
                    && cached(FeedbackPresenter.CATALOG_QUERY).contains("\"id\":1,"));
            assertEquals("1[10[11, 12, 13], 20[21, 22]]",
                    tree(new Gson().fromJson(cached(FeedbackPresenter.CATALOG_QUERY), CatalogItem.class)));
        } finally {
            // Uprooted in finally, so the tree stops collecting even when an assertion fails.
            Timber.uproot(tree);
        }
    }

    /**
     * Renders a leaf, one whose children are null, as its id, and a branch as its id followed by
     * its rendered children in list form; item 10 with leaves 11, 12 and 13 becomes 10[11, 12,
     * 13].
     */
    private static String tree(CatalogItem item) {
        if (item.getChildren() == null) {
            return String.valueOf(item.getId());
        }
        List<String> children = new ArrayList<>();
        for (CatalogItem child : item.getChildren()) {
            children.add(tree(child));
        }
        return item.getId() + children.toString();
    }
}

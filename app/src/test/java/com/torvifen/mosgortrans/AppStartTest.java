/*
 * Checks that starting the App points the server_url setting at the stub server and selects the
 * Moscow region. It also checks that background work fetches settings, the URL config and the news
 * page, which are seen only through the Timber log.
 */
package com.torvifen.mosgortrans;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.torvifen.mosgortrans.data.DataProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Application starts against the server that its settings name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static StubServer server;

    /**
     * The stub server must be running and its URL set before Robolectric creates the App for the
     * test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void startGetsSettingsUrlConfigAndNewsFromTheServer() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Log calls arrive from background threads while the loop below reads, hence a
        // copy-on-write list.
        final List<String> logged = new CopyOnWriteArrayList<>();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        });

        DataProvider provider = app.feather().instance(DataProvider.class);
        assertEquals(server.baseUrl(),
                PreferenceManager.getDefaultSharedPreferences(app).getString("server_url", null));
        assertEquals(Constants.MoscowRegionId, provider.localStateInteractor().regionId());

        // Polls for at most 20 s, running main-looper posts on each pass, until all three log
        // lines appear.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && !(has(logged, "Settings") && has(logged, "URLConfig") && logged.contains(server.baseUrl() + "news.html"))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Each failing assertion prints the whole log.
        assertTrue(logged.toString(), has(logged, "Settings"));
        assertTrue(logged.toString(), has(logged, "URLConfig"));
        assertTrue(logged.toString(), logged.contains(server.baseUrl() + "news.html"));
    }

    /**
     * Substring match over a snapshot of the list; null messages are skipped.
     */
    private static boolean has(List<String> logged, String part) {
        for (String line : new ArrayList<>(logged)) {
            if (line != null && line.contains(part)) {
                return true;
            }
        }
        return false;
    }
}

package com.torvifen.mosgortrans;

import com.torvifen.mosgortrans.gui.route.ScreenTestKit;

import java.io.IOException;

import rx.schedulers.Schedulers;

import stubserver.StubServer;

/**
 * The stand-in server for the tests: started once on a free loopback port, with the app's own
 * settings pointed at it. Call start() from a @BeforeClass method, before the App is created.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() throws IOException {
        // Robolectric ends no process between test classes: the apps of the earlier classes live on,
        // and their Rx timers (the KML sync every 15 s with its blocking server calls, the vehicle
        // updates...) would hold the shared computation threads and hold up this class's own work
        // (debounced fields, KML layers). Fresh Rx schedulers drop them. The classes run in an
        // order that differs between machines, so what an earlier class left posted and never run
        // (the ButterKnife click guard, the map's vehicle animation) is put back here too.
        Schedulers.reset();
        try {
            ScreenTestKit.resetLeftovers();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            server = StubServer.start();
        }
        // the default of the server_url setting, read when App creates its DataProvider
        com.torvifen.mosgortrans.data.model.Constants.URL = server.baseUrl();
        Constants.feedbackURL = server.baseUrl();
        Constants.prodFeedbackURL = server.baseUrl();
        return server;
    }
}

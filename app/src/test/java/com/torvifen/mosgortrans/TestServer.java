package com.torvifen.mosgortrans;

import java.io.IOException;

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

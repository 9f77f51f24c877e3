package com.torvifen.mosgortrans.wear;

import java.io.IOException;

import stubserver.StubServer;

/**
 * The stand-in server for the tests: started once on a free loopback port, with the data layer's
 * server setting pointed at it. Call start() from a @BeforeClass method, before the App is created.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start();
        }
        com.torvifen.mosgortrans.data.model.Constants.URL = server.baseUrl();
        return server;
    }
}

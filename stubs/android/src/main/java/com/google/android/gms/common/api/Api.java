/* Stand-in for Google Play services' Api (needs Play services on a device). */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

/**
 * A named API a GoogleApiClient is built with. The optional ConnectionHook (stand-in only) lets an API stand-in
 * take part in the client's connect() and disconnect().
 */
public final class Api {
    /** Stand-in hook, called on the looper that delivers the client's callbacks. */
    public interface ConnectionHook {
        /** Returns null or a successful result to let the client connect; any other result fails the connection. */
        ConnectionResult onConnect(GoogleApiClient client);

        void onDisconnect(GoogleApiClient client);
    }

    private final String name;
    private final ConnectionHook connectionHook;

    public Api(String name) {
        this(name, null);
    }

    public Api(String name, ConnectionHook connectionHook) {
        this.name = name;
        this.connectionHook = connectionHook;
    }

    public String getName() {
        return name;
    }

    public ConnectionHook getConnectionHook() {
        return connectionHook;
    }
}

/* Stand-in for Google Play services' Wearable (needs Play services on a device): the Data Layer between the phone and the watch app, over loopback. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connecting a client with API starts this process's node on the loopback link (see WearableLink for the system
 * properties wearable.link.dir, wearable.node.id, wearable.node.name and wearable.link.self); disconnecting drops the
 * listeners added through that client.
 */
public final class Wearable {
    private static final int INTERNAL_ERROR = 8;

    public static final Api API = new Api("Wearable.API", new Api.ConnectionHook() {
        @Override
        public ConnectionResult onConnect(GoogleApiClient client) {
            return WearableLink.get().start(client) ? null
                    : new ConnectionResult(INTERNAL_ERROR, null, "Cannot start the wearable link on 127.0.0.1");
        }

        @Override
        public void onDisconnect(GoogleApiClient client) {
            WearableLink.get().removeListeners(client);
        }
    });
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();
    public static final DataApi DataApi = new DataApi();
    public static final ChannelApi ChannelApi = new ChannelApi();

    private Wearable() {
    }
}

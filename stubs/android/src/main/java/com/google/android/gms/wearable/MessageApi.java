/* Stand-in for Google Play services' wearable MessageApi (needs Play services on a device). */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Sends a message to a node through the loopback link (WearableLink); listeners get messages on the main looper. */
public final class MessageApi {
    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public interface SendMessageResult extends Result {
    }

    MessageApi() {
    }

    /** The send starts once the client is connected; the result fails when the node cannot be reached. */
    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, final String nodeId, final String path, final byte[] data) {
        final boolean started = WearableLink.get().start(client);
        return WearableLink.get().submit(client, () -> {
            final Status status = started ? WearableLink.get().sendMessage(nodeId, path, data)
                    : new Status(WearableLink.STATUS_FAILED, "Wearable link not started", null);
            return (SendMessageResult) () -> status;
        });
    }

    public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
        WearableLink.get().addListener(client, listener);
        return PendingResults.immediatePendingResult(new Status(0));
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
        WearableLink.get().removeListener(client, listener);
        return PendingResults.immediatePendingResult(new Status(0));
    }
}

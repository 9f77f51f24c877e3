/* Stand-in for Google Play services' wearable ChannelApi (needs Play services on a device). */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Opens a channel to a node through the loopback link (WearableLink). */
public final class ChannelApi {
    public interface OpenChannelResult extends Result {
        Channel getChannel();
    }

    /** Channel events, also delivered to the app's WearableListenerService. */
    public interface ChannelListener {
        /**
         * Only the normal and disconnected close reasons are defined here, and the listener has no
         * onChannelClosed or onOutputClosed. The Play services listener also has
         * CLOSE_REASON_REMOTE_CLOSE (2), CLOSE_REASON_LOCAL_CLOSE (3) and both of those callbacks.
         */
        int CLOSE_REASON_NORMAL = 0;
        int CLOSE_REASON_DISCONNECTED = 1;

        void onChannelOpened(Channel channel);

        void onInputClosed(Channel channel, int closeReason, int appSpecificErrorCode);
    }

    ChannelApi() {
    }

    /** The result's channel is null when the node cannot be reached. */
    public PendingResult<OpenChannelResult> openChannel(GoogleApiClient client, final String nodeId, final String path) {
        final boolean started = WearableLink.get().start(client);
        return WearableLink.get().submit(client, () -> {
            Channel channel = null;
            Status status = new Status(0);
            try {
                if (!started) throw new java.io.IOException("Wearable link not started");
                channel = WearableLink.get().openChannel(nodeId, path);
            } catch (java.io.IOException e) {
                status = new Status(WearableLink.STATUS_FAILED, e.toString(), null);
            }
            final Channel result = channel;
            final Status resultStatus = status;
            return new OpenChannelResult() {
                @Override
                public Channel getChannel() {
                    return result;
                }

                @Override
                public Status getStatus() {
                    return resultStatus;
                }
            };
        });
    }

    public PendingResult<Status> addListener(GoogleApiClient client, ChannelListener listener) {
        WearableLink.get().addListener(client, listener);
        return PendingResults.immediatePendingResult(new Status(0));
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, ChannelListener listener) {
        WearableLink.get().removeListener(client, listener);
        return PendingResults.immediatePendingResult(new Status(0));
    }
}

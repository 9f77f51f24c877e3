/* Stand-in for Google Play services' wearable NodeApi (needs Play services on a device). */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

/** The connected nodes are the other processes on the loopback link that answer (WearableLink). */
public final class NodeApi {
    public interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }

    NodeApi() {
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final boolean started = WearableLink.get().start(client);
        return WearableLink.get().submit(client, () -> {
            final List<Node> nodes = started ? WearableLink.get().connectedNodes() : Collections.<Node>emptyList();
            return new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return nodes;
                }

                @Override
                public Status getStatus() {
                    return new Status(0);
                }
            };
        });
    }
}

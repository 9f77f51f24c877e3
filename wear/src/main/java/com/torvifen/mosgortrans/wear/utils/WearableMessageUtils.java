/*
 * Sends one message to every node connected to the given client, on a new thread because the node
 * lookup blocks. The same path and payload go to each node. Each result is only logged, so the
 * caller gets no signal of success or failure.
 */
package com.torvifen.mosgortrans.wear.utils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.torvifen.mosgortrans.util.LogUtils;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class WearableMessageUtils {

    public static void sendMessageFromNewThread(final GoogleApiClient client, final String path, final String text) {
        new Thread(() -> {
            // await blocks until the node list arrives, so this lookup must not run on the main
            // thread.
            NodeApi.GetConnectedNodesResult nodes =
                    Wearable.NodeApi.getConnectedNodes(client).await();

            for (Node node : nodes.getNodes()) {
                // getBytes uses the platform default charset, and an empty text sends an empty
                // payload.
                Wearable.MessageApi.sendMessage(client, node.getId(), path, text.getBytes())
                        .setResultCallback(
                                new ResultCallback<MessageApi.SendMessageResult>() {
                                    @Override
                                    public void onResult(final MessageApi.SendMessageResult sendMessageResult) {
                                        // A failed send to one node does not stop the sends to the
                                        // others.
                                        if (!sendMessageResult.getStatus().isSuccess()) {
                                            LogUtils.error("Wear.WearableMessageUtils", "Failed to send");
                                        } else {
                                            LogUtils.error("Wear.WearableMessageUtils", "Success sended");
                                        }
                                    }
                                });
            }
        }).start();
    }

}

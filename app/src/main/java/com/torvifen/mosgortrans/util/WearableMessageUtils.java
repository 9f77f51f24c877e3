/*
 * Sends a string payload under a message path to every wearable node currently connected through a
 * GoogleApiClient. It logs the node count, each node's display name and each send's outcome. Both
 * methods list nodes with a blocking await and then queue one asynchronous send per node. The
 * second method runs that work on a new thread and turns empty data into a null payload.
 */
package com.torvifen.mosgortrans.util;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class WearableMessageUtils {

    private static final String LOG_TAG = LogUtils.makeLogTag(WearableMessageUtils.class);

    /**
     * Blocks the caller until the connected-node list arrives, so it must run off the main thread.
     * data must be non-null, since getBytes is called on it once for each node.
     */
    public static void sendMessage(GoogleApiClient googleApiClient, String path, String data) {
        NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes( googleApiClient).await();

        LogUtils.error( LOG_TAG, "" + nodesResult.getNodes().size());
        for (Node node : nodesResult.getNodes()) {
            LogUtils.error( LOG_TAG, "Node: " + node.getDisplayName());
            PendingResult<MessageApi.SendMessageResult> result = Wearable.MessageApi.sendMessage(
                    googleApiClient, node.getId(), path, data.getBytes());
            // The callback fires later, after the loop has moved on, so each send's outcome only
            // reaches the log and is never returned to the caller.
            result.setResultCallback(sendMessageResult -> {
                if(!sendMessageResult.getStatus().isSuccess()) {
                    LogUtils.error("Handheld.WearableMessageUtils", "Failed to send");
                } else {
                    LogUtils.error("Handheld.WearableMessageUtils", "Success sent");
                }
            });
        }
    }

    public static void sendMessageFromNewThread(GoogleApiClient googleApiClient, String path, String data) {
        // connect() starts connecting without waiting for it to finish, and the blocking node
        // query runs on the new thread below.
        if(!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
        new Thread(() -> {
            byte[] dataBytes = null;
            // Null or empty data leaves dataBytes null, so a bare path is sent; for example, data
            // "" gives a null payload.
            if(data != null && !data.equals("")) {
                dataBytes = data.getBytes();
            }
            NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
            LogUtils.error( LOG_TAG, "" + nodesResult.getNodes().size());
            for (Node node : nodesResult.getNodes()) {
                LogUtils.error( LOG_TAG, "Node: " + node.getDisplayName());
                PendingResult<MessageApi.SendMessageResult> result = Wearable.MessageApi.sendMessage(
                        googleApiClient, node.getId(), path, dataBytes);
                result.setResultCallback(sendMessageResult -> {
                    if(!sendMessageResult.getStatus().isSuccess()) {
                        LogUtils.error("Handheld.WearableMessageUtils", "Failed to send from new thread");
                    } else {
                        LogUtils.error("Handheld.WearableMessageUtils", "Success sent from new thread");
                    }
                });
            }
        }).start();
    }
}

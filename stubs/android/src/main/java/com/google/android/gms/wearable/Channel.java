/* Stand-in for Google Play services' wearable Channel (needs Play services on a device): one loopback connection. */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * The opening side holds the output, the other side the input. sendFile writes the file's length and its bytes and
 * closes the output; receiveFile copies them into a file in the background and then reports onInputClosed
 * (CLOSE_REASON_NORMAL, or CLOSE_REASON_DISCONNECTED if the bytes stop short) to the channel listeners and the app's
 * WearableListenerService.
 */
public class Channel {
    private final String nodeId;
    private final String path;
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    Channel(String nodeId, String path, Socket socket, DataInputStream in, DataOutputStream out) {
        this.nodeId = nodeId;
        this.path = path;
        this.socket = socket;
        this.in = in;
        this.out = out;
    }

    public String getPath() {
        return path;
    }

    /** Completes once the whole file is written to the channel. */
    public PendingResult<Status> sendFile(GoogleApiClient client, final Uri uri) {
        return WearableLink.get().submit(client, () -> {
            if (out == null) return new Status(WearableLink.STATUS_FAILED, "Channel is not open for output", null);
            File file = new File(uri.getPath());
            try (InputStream fileIn = new FileInputStream(file)) {
                out.writeLong(file.length());
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = fileIn.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                socket.shutdownOutput();
                return new Status(0);
            } catch (IOException e) {
                return new Status(WearableLink.STATUS_FAILED, "Cannot send " + file + " to " + nodeId + ": " + e, null);
            } finally {
                WearableLink.closeQuietly(socket);
            }
        });
    }

    /** Starts receiving into the file; its end is reported through onInputClosed. */
    public PendingResult<Status> receiveFile(GoogleApiClient client, final Uri uri, final boolean append) {
        if (in == null) {
            return PendingResults.immediatePendingResult(new Status(WearableLink.STATUS_FAILED, "Channel is not open for input", null));
        }
        WearableLink.get().execute(() -> {
            int reason = ChannelApi.ChannelListener.CLOSE_REASON_NORMAL;
            try {
                WearableLink.copy(in, new File(uri.getPath()), append, in.readLong());
            } catch (IOException e) {
                reason = ChannelApi.ChannelListener.CLOSE_REASON_DISCONNECTED;
            } finally {
                WearableLink.closeQuietly(socket);
            }
            WearableLink.get().inputClosed(this, reason);
        });
        return PendingResults.immediatePendingResult(new Status(0));
    }

    public PendingResult<Status> close(GoogleApiClient client) {
        WearableLink.closeQuietly(socket);
        return PendingResults.immediatePendingResult(new Status(0));
    }

    @Override
    public String toString() {
        return "Channel{" + path + ", node " + nodeId + "}";
    }
}

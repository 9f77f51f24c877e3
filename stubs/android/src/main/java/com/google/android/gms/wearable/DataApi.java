/* Stand-in for Google Play services' wearable DataApi (needs Play services on a device). */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * putDataItem hands the item to every connected node (WearableLink), whose listeners and WearableListenerService get
 * onDataChanged; items are not kept for nodes that connect later.
 */
public final class DataApi {
    public interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    DataApi() {
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, final PutDataRequest request) {
        final boolean started = WearableLink.get().start(client);
        return WearableLink.get().submit(client, () -> {
            Status status = new Status(0);
            if (!started) {
                status = new Status(WearableLink.STATUS_FAILED, "Wearable link not started", null);
            } else {
                // Each put goes straight to the nodes connected now, even when its bytes are
                // unchanged, and any unreachable node fails the result. Play services instead
                // stores the item, reports success, and raises onDataChanged only when the item's
                // content changes.
                for (Node node : WearableLink.get().connectedNodes()) {
                    Status sent = WearableLink.get().sendData(node.getId(), request.getPath(), request.getData());
                    if (!sent.isSuccess()) status = sent;
                }
            }
            final Status resultStatus = status;
            final Uri uri = new Uri.Builder().scheme("wear").authority(started ? WearableLink.get().localNodeId() : "")
                    .path(request.getPath()).build();
            final DataItem item = new DataItem() {
                @Override
                public Uri getUri() {
                    return uri;
                }

                @Override
                public byte[] getData() {
                    return request.getData();
                }
            };
            return new DataItemResult() {
                @Override
                public DataItem getDataItem() {
                    return item;
                }

                @Override
                public Status getStatus() {
                    return resultStatus;
                }
            };
        });
    }

    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        WearableLink.get().addListener(client, listener);
        return PendingResults.immediatePendingResult(new Status(0));
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
        WearableLink.get().removeListener(client, listener);
        return PendingResults.immediatePendingResult(new Status(0));
    }
}

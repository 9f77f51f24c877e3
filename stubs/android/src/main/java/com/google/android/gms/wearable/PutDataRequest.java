/* Stand-in for Google Play services' wearable PutDataRequest (needs Play services on a device). */
package com.google.android.gms.wearable;

/** A data item to put: its path and bytes. Every item goes out at once, so urgent changes nothing. */
public class PutDataRequest {
    private final String path;
    private final byte[] data;

    PutDataRequest(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public PutDataRequest setUrgent() {
        return this;
    }

    String getPath() {
        return path;
    }

    byte[] getData() {
        return data;
    }
}

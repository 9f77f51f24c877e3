/* Stand-in for Google Play services' wearable MessageEvent (needs Play services on a device). */
package com.google.android.gms.wearable;

/** A received message; a message sent with null data has an empty payload. */
public interface MessageEvent {
    String getPath();

    byte[] getData();

    String getSourceNodeId();
}

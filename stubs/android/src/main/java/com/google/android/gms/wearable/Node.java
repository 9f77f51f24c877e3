/* Stand-in for Google Play services' wearable Node (needs Play services on a device): a process on the loopback link. */
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();
}

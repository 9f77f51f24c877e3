/* Stand-in for Google Play services' wearable DataItem (needs Play services on a device). */
package com.google.android.gms.wearable;

import android.net.Uri;

/** A data item: wear://<source node>/<path> and its bytes. */
public interface DataItem {
    Uri getUri();

    byte[] getData();
}

/* Stand-in for Google Play services' wearable DataEvent (needs Play services on a device). */
package com.google.android.gms.wearable;

public interface DataEvent {
    int TYPE_CHANGED = 1;

    int getType();

    DataItem getDataItem();
}

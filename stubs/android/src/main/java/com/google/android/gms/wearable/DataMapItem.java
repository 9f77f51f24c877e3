/* Stand-in for Google Play services' wearable DataMapItem (needs Play services on a device). */
package com.google.android.gms.wearable;

/** Reads a data item's bytes as a DataMap. */
public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(DataMap.fromByteArray(dataItem.getData()));
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}

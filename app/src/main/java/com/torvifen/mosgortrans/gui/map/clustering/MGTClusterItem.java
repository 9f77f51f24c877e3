/*
 * Wraps one map point for marker clustering, holding its position, the marker options used to draw
 * it, and a string property map built from the given entries.
 */
package com.torvifen.mosgortrans.gui.map.clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Cluster item for our markers
 */
public class MGTClusterItem implements ClusterItem {
    private final LatLng mPosition;
    private final MarkerOptions mMarker;
    private final Map<String, String> mProperties = new HashMap<>();

    /**
     * Properties are copied into this item's own map, so a duplicate key keeps the value of its
     * last entry and an empty iterable leaves the map empty.
     */
    public MGTClusterItem(LatLng position, MarkerOptions marker, Iterable<Map.Entry<String, String>> properties) {
        mPosition = position;
        mMarker = marker;
        for (Map.Entry<String, String> entry : properties) {
            mProperties.put(entry.getKey(), entry.getValue());
        }
    }

    public MarkerOptions getMarker() {
        return mMarker;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * Returns the internal map itself, so changes a caller makes to it change this item's
     * properties.
     */
    public Map<String, String> getProperties() {
        return mProperties;
    }
}

/*
 * Routes ClusterManager cluster-item clicks to MapController._lambda$setHooks$18 together with the
 * controller captured at creation, so each controller gets its own listener.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.maps.android.clustering.ClusterManager;
import com.torvifen.mosgortrans.gui.map.clustering.MGTClusterItem;

final class ClusterItemClickSetHooks18 implements ClusterManager.OnClusterItemClickListener {
    private final MapController controller;

    private ClusterItemClickSetHooks18(MapController controller) {
        this.controller = controller;
    }

    public static ClusterManager.OnClusterItemClickListener create(final MapController controller) {
        return new ClusterItemClickSetHooks18(controller);
    }

    @java.lang.Override
    public boolean onClusterItemClick(final com.google.maps.android.clustering.ClusterItem item) {
        // The boolean is returned unchanged to the ClusterManager. The cast means every clustered
        // item must be an MGTClusterItem, or a ClassCastException is thrown.
        return MapController._lambda$setHooks$18(controller, (MGTClusterItem) item);
    }
}

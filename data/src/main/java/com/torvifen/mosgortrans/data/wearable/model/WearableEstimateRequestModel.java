/*
 * Carries the region, station, route and direction ids of an estimate request under Gson names. It
 * also offers a helper that orders estimates by time lapse and groups them by station id.
 */
package com.torvifen.mosgortrans.data.wearable.model;

import com.google.gson.annotations.SerializedName;
import com.torvifen.mosgortrans.data.model.Estimate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WearableEstimateRequestModel {
    @SerializedName("region_id")
    public int regionId;
    @SerializedName("station_id")
    public int stationId;
    @SerializedName("route_id")
    public int routeId;
    @SerializedName("dir_id")
    public int dirId;

    public WearableEstimateRequestModel(int regionId, int stationId, int routeId, int dirId) {
        this.regionId = regionId;
        this.stationId = stationId;
        this.routeId = routeId;
        this.dirId = dirId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public int getDirId() {
        return dirId;
    }

    public void setDirId(int dirId) {
        this.dirId = dirId;
    }

    /**
     * Sorts the caller's list in place, then groups it in a HashMap, so station order is not kept
     * but each station's list stays ascending by time_lapse. Example: A(station 5, 120), B(7, 30)
     * and C(5, 60) sort to B, C, A and give {7: [B], 5: [C, A]}. Equal time_lapse values keep
     * input order, since Collections.sort is stable. An empty list gives an empty map.
     */
    public static Map<Integer, List<Estimate>> sort(List<Estimate> estimatesList) {

        Collections.sort(estimatesList, (lhs, rhs) -> lhs.time_lapse() - rhs.time_lapse());

        Map<Integer, List<Estimate>> estimatesMap = new HashMap<>();

        for (Estimate estimate : estimatesList) {
            if (!estimatesMap.containsKey(estimate.station_id())) {
                estimatesMap.put(estimate.station_id(), new ArrayList<>());
            }
            estimatesMap.get(estimate.station_id()).add(estimate);
        }

        return estimatesMap;
    }
}

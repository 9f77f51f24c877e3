/*
 * Holds a flat copy of an Estimate with Gson field names. It also turns lists of estimates, or
 * maps from an integer key to such lists, into lists and maps of these models. Each model copies
 * the estimate's fields one by one, and the optional Unix timestamp becomes a nullable Integer.
 */
package com.torvifen.mosgortrans.data.wearable.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.torvifen.mosgortrans.data.model.Estimate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WearableEstimateModel {

    @SerializedName("region")
    public int region;
    @SerializedName("station_id")
    public int stationId;
    @SerializedName("route_id")
    public int routeId;
    @SerializedName("transport_type")
    public int transportType;
    @SerializedName("route_name")
    public String routeName;
    @SerializedName("route_dir_id")
    public int routeDirId;
    @SerializedName("route_dir_name")
    public String routeDirName;
    @SerializedName("time_lapse")
    public int timeLapse;
    /**
     * Package-private, unlike the other fields; null when the estimate carried no timestamp or the
     * no-argument constructor was used.
     */
    @SerializedName("unix_timestamp")
    @Nullable
    Integer unixTimestamp;

    /**
     * Leaves the numbers at 0 and the strings and timestamp null until they are set.
     */
    public WearableEstimateModel() {
    }

    public WearableEstimateModel(Estimate estimate) {

        region = estimate.region();
        stationId = estimate.station_id();
        routeId = estimate.route_id();
        transportType = estimate.transport_type();
        routeName = estimate.route_name();
        routeDirId = estimate.route_dir_id();
        routeDirName = estimate.route_dir_name();
        timeLapse = estimate.time_lapse();
        // An absent timestamp is stored as null rather than left unset.
        if (estimate.unix_timestamp().isPresent()) {
            unixTimestamp = estimate.unix_timestamp().get();
        } else {
            unixTimestamp = null;
        }
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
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

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getRouteDirId() {
        return routeDirId;
    }

    public void setRouteDirId(int routeDirId) {
        this.routeDirId = routeDirId;
    }

    public String getRouteDirName() {
        return routeDirName;
    }

    public void setRouteDirName(String routeDirName) {
        this.routeDirName = routeDirName;
    }

    public int getTimeLapse() {
        return timeLapse;
    }

    public void setTimeLapse(int timeLapse) {
        this.timeLapse = timeLapse;
    }

    @Nullable
    public Integer getUnixTimestamp() {
        return unixTimestamp;
    }

    public void setUnixTimestamp(@Nullable Integer unixTimestamp) {
        this.unixTimestamp = unixTimestamp;
    }

    /**
     * Builds a new map with the same keys, converting each list in its order. Example: {12: [a,
     * b]} becomes {12: [A, B]}, where A and B wrap a and b. An empty map gives an empty map. Input
     * shaped like the result of WearableEstimateRequestModel.sort keeps each station's time order.
     */
    public static Map<Integer, List<WearableEstimateModel>> getEstimateModelMap(Map<Integer, List<Estimate>> sourceMap) {
        Map<Integer, List<WearableEstimateModel>> resultMap = new HashMap<>(sourceMap.size());

        for (Map.Entry<Integer, List<Estimate>> entry : sourceMap.entrySet()) {
            List<WearableEstimateModel> estimateModels = new ArrayList<>();

            Integer key = entry.getKey();
            for (Estimate estimate : entry.getValue()) {
                WearableEstimateModel model = new WearableEstimateModel(estimate);
                estimateModels.add(model);
            }
            resultMap.put(key, estimateModels);
        }

        return resultMap;
    }

    /**
     * Converts by index, so the result keeps the input order; an empty list gives an empty list.
     */
    public static List<WearableEstimateModel> getEstimateModel(List<Estimate> estimates) {

        List<WearableEstimateModel> estimateModels = new ArrayList<>();

        for (int i = 0; i < estimates.size(); i++ ) {
            WearableEstimateModel model = new WearableEstimateModel(estimates.get(i));
            estimateModels.add(model);
        }

        return estimateModels;
    }
}

package com.torvifen.mosgortrans.data.wearable.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request from the watch for one station by its id and region.
 */
public class WearableStationRequestModel {
    @SerializedName("station_id")
    public int stationId;
    @SerializedName("region_id")
    public int regionId;

    public WearableStationRequestModel(int stationId, int regionId) {
        this.stationId = stationId;
        this.regionId = regionId;
    }

    public int getStationId() {
        return stationId;
    }

    public int getRegionId() {
        return regionId;
    }
}

package com.torvifen.mosgortrans.wear.ui.route.station.details;

import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;

/**
 * Interface for handling WearableStationModel list item click
 */
public interface StationDetailsItemClickListener {

    /**
     * Called with the station whose list item was clicked.
     */
    void onStationSelected(WearableStationModel station);
}

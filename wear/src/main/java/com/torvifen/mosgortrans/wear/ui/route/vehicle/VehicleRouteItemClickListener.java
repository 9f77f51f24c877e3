/*
 * Callback for a tapped station row that passes the station and its route; VehicleRouteFragment
 * implements it to open the schedule.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;

public interface VehicleRouteItemClickListener {
    void onRouteItemSelected(WearableStationModel mapStationModel,
                                         WearableRouteModel wearableRouteModel);
}

/*
 * What the presenter needs from its screen: show a station, show a message, and start the estimate
 * request for a station.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.ui.base.MvpView;

public interface StationView extends MvpView {
    void showResult(WearableStationModel station);
    void showMessage(String message);
    void getEstimateModels(WearableStationModel model);
}

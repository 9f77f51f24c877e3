/*
 * Callbacks the station details presenter drives: switching progress on and off, and delivering
 * the parsed station with its route.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.ui.base.MvpView;

public interface StationDetailsView extends MvpView {

    void showProgress();

    void hideProgress();

    void onDataDeserialized(WearableStationModel station, WearableRouteModel route);
}

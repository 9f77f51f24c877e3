/*
 * Contract the vehicle route screen implements for its presenter: it receives the loaded stations
 * together with their route, and shows or hides a progress indicator around loading.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.ui.base.MvpView;

import java.util.List;

public interface VehicleRouteView extends MvpView {

    void onStationsLoaded(List<WearableStationModel> stations, WearableRouteModel route);

    void showProgress();

    void hideProgress();

}

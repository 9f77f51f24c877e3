package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.wear.ui.base.MvpView;

public interface PlannedRouteView extends MvpView {
    /**
     * Called by PlannedRoutePresenter when RoutePlan and RoutePlanning2
     * have been deserialized
     *
     * @param routes plan description
     * @param routePlanning - routing path
     */
    void onRoutesDeserialize(RoutePlan routes, RoutePlanning2 routePlanning);

    /**
     * Not called by PlannedRoutePresenter.
     */
    void onStationsEmpty();
}

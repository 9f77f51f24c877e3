/*
 * Callbacks the options presenter uses on its screen: toggling a progress indicator and receiving
 * the decoded planning with its plans.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.wear.ui.base.MvpView;

import java.util.List;

public interface PlannedRouteOptionsView extends MvpView {

    void showProgress();

    void hideProgress();

    /**
     * When called by the presenter in this package, plans always has at least one entry.
     */
    void onRouteDeserialized(RoutePlanning2 routePlanning, List<RoutePlan> plans);
}

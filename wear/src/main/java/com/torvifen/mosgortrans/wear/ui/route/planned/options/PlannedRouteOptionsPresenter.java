/*
 * Turns the JSON carried by an entity model into a route planning plus a list of plans and hands
 * both to the attached view. The work runs synchronously on the caller's thread. The view must
 * already be attached, because the result goes straight to getMvpView.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.ui.base.BasePresenter;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ConfigPersistent
public class PlannedRouteOptionsPresenter extends BasePresenter<PlannedRouteOptionsView> {

    private static final String LOG_TAG = LogUtils.makeLogTag(PlannedRouteOptionsPresenter.class);

    private DataProvider mDataProvider;

    @Inject
    public PlannedRouteOptionsPresenter(DataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    /**
     * If the payload holds a plan list, the whole list is copied. Otherwise the list holds only
     * the single plan, so a one-plan payload yields a list of size 1.
     */
    void getRoutePlans(EntityWithIdModel entityWithIdModel) {
        RoutePlanWithPlanning planWithPlanning = mDataProvider.serialization().toRoutePlanWithPlanning(entityWithIdModel.getJson());

        Optional<RoutePlanning2> routePlanning2 = planWithPlanning.routePlanning();
        List<RoutePlan> plans = new ArrayList<>();

        if(planWithPlanning.routePlans().isPresent()) {
            plans.addAll(planWithPlanning.routePlans().get());
        } else {
            plans.add(planWithPlanning.routePlan());
        }

        // Guava's Optional.get throws IllegalStateException when no planning is present, so the
        // view is not called in that case.
        getMvpView().onRouteDeserialized(routePlanning2.get(), plans);
    }
}

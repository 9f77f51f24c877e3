/*
 * Turns route data that arrives as JSON into model objects and hands them to the attached
 * PlannedRouteView through onRoutesDeserialize. All parsing goes through
 * dataProvider.serialization(). deserializeRoutesData takes two separate JSON strings, while
 * getRoutePlans takes one wrapped entity and chooses what to do by its type. Both methods use
 * getMvpView() directly, so a view has to be attached before either is called.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.ui.base.BasePresenter;
import com.torvifen.mosgortrans.util.LogUtils;

import javax.inject.Inject;

/**
 * Presenter of the MVP pattern for the planned route view.
 */
@ConfigPersistent
public class PlannedRoutePresenter extends BasePresenter<PlannedRouteView> {

    private static final String LOG_TAG = LogUtils.makeLogTag(PlannedRoutePresenter.class);

    DataProvider dataProvider;
    Gson gson;

    @Inject
    public PlannedRoutePresenter(DataProvider dataProvider, Gson gson) {
        this.dataProvider = dataProvider;
        this.gson = gson;
    }

    /**
     * Either string may be null, and the matching object then reaches the view as null; the view
     * is called even when both inputs are null.
     */
    void deserializeRoutesData(String routePlanJson, String routePlanning2json) {

        RoutePlan routePlan = null;
        RoutePlanning2 routePlanning2 = null;

        if (routePlanJson != null) {
            routePlan = dataProvider.serialization().toRoutePlan(routePlanJson);
        }

        if (routePlanning2json != null) {
            routePlanning2 = dataProvider.serialization().toRoutePlanning2(routePlanning2json);
        }

        getMvpView().onRoutesDeserialize(routePlan,routePlanning2);
    }

    /**
     * A null model does nothing, ROUTE_PLAN_WITH_PLANNING is split into plan and planning for the
     * view, STATION is only parsed and logged, and any other type is ignored.
     */
    void getRoutePlans(EntityWithIdModel modelWithId){

        if (modelWithId != null && modelWithId.getType() == EntityType.ROUTE_PLAN_WITH_PLANNING) {
            RoutePlanWithPlanning routePlanWithPlanning = dataProvider.serialization().toRoutePlanWithPlanning(modelWithId.getJson());
            Optional<RoutePlanning2> routePlanning2 = routePlanWithPlanning.routePlanning();
            RoutePlan routePlan = routePlanWithPlanning.routePlan();
            // orNull turns an absent planning into null, so the view receives a null
            // RoutePlanning2 in the same way as from deserializeRoutesData.
            getMvpView().onRoutesDeserialize(routePlan,routePlanning2.orNull());
        }

        if (modelWithId != null && modelWithId.getType() == EntityType.STATION) {

            String stationJsonString = modelWithId.getJson();
            Station station = dataProvider.serialization().toStation(stationJsonString);

            LogUtils.error(LOG_TAG, station.toString());
        }
    }

}

/*
 * Fills the result screen's header from the search parameters and opens the route detail screen
 * with the search kept as JSON. The activity binds itself as the view and calls setRoutePlanning
 * to get its rows filled. It must call setRoutePlanningJson before either showRoutePlan or
 * showRoutePlans, because both pass only that stored string on to RoutePlannedActivity.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IRouteInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedActivity;

import java.util.List;

import javax.inject.Inject;

public class RoutePlanningResultPresenter extends Presenter<IRoutePlanningResultView> implements
        IRoutePlanningResultPresenter
{
    /**
     * Holds the search JSON handed to the detail screen; it is null until setRoutePlanningJson is
     * called.
     */
    private String routePlanning2Json;
    private final int WALK_TYPE_BIKE_RADIUS = 5000;
    private final int WALK_TYPE_MIN_AVAILABLE = 0;

    @NonNull
    private IRouteInteractor interactor;
    @NonNull
    private final ISerialization serialization;

    private final DataProvider dataProvider;

    @Inject
    public RoutePlanningResultPresenter(@NonNull final DataProvider dataProvider) {
        Preconditions.checkNotNull(dataProvider);
        this.interactor = dataProvider.routeInteractor();
        this.serialization = dataProvider.serialization();
        this.dataProvider = dataProvider;
    }

    @Override
    public void showRoutePlans(final Activity activity, final RoutePlanning2 routePlanning, final List<RoutePlan> routePlanList,
                               int position) {
        // Only the list's presence is checked; the detail screen opens at the given position using
        // the stored JSON, not routePlanList or routePlanning.
        Preconditions.checkNotNull(routePlanList);
        RoutePlannedActivity.startActivity(activity, routePlanning2Json, position);
    }

    @Override
    public void showRoutePlan(final Activity activity, final RoutePlanning2 routePlanning) {
        // After launching the detail screen at the first plan, the result screen closes itself if
        // a view is still bound.
        RoutePlannedActivity.startActivity(activity, routePlanning2Json, 0);

        IRoutePlanningResultView view = view();
        if (view != null) {
            view.close();
        }
    }

    @Override
    public String serialize(final RoutePlanning2 routePlanning) {
        return serialization.toJson(routePlanning);
    }

    @Override
    public void setRoutePlanningJson(String json) {
        this.routePlanning2Json = json;
    }

    @Override
    public void setRoutePlanning(final RoutePlanning2 routePlanning2) {
        // Does nothing without a bound view. Otherwise the search is converted to RoutePlanning,
        // and the time label is chosen in order: departure time first, then arrival time, else
        // now. A missing via point is reported as null, so the view hides that row.
        IRoutePlanningResultView view = view();
        if (view != null) {
            final RoutePlanning routePlanning = RoutePlanning.create(routePlanning2);

            view.showDeparturePointTitle(routePlanning.pointA.name());
            view.showDestinationTitle(routePlanning.pointB.name());

            if (routePlanning.isDepartureTime()) {
                view.showDepartureTime(routePlanning.year, routePlanning.month, routePlanning.day, routePlanning.hour, routePlanning.minute);
            } else if (routePlanning.isArrivalTime()) {
                view.showArrivalTime(routePlanning.year, routePlanning.month, routePlanning.day, routePlanning.hour, routePlanning.minute);
            } else {
                view.showTimeNow();
            }

            if (routePlanning.pointM != null) {
                view.showIntermediatePointTitle(routePlanning.pointM.name());
            } else {
                view.showIntermediatePointTitle(null);
            }
        }
    }


}

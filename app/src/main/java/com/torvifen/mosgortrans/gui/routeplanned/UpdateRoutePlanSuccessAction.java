/*
 * Success callback for a route-plan update. It receives the new route plans and passes them, with
 * the fragment, planning and coordinates captured by create, to the fragment's static
 * updateRoutePlanSuccess handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.RoutePlans;

import rx.functions.Action1;

final class UpdateRoutePlanSuccessAction implements Action1<RoutePlans> {

    private final RoutePlannedFragment fragment;
    /**
     * planning and coords are fixed when the callback is created. The handler therefore gets the
     * values supplied at subscription time, together with whatever plans arrive later.
     */
    private final RoutePlanning2 planning;
    private final Coords coords;

    private UpdateRoutePlanSuccessAction(RoutePlannedFragment fragment, RoutePlanning2 planning, Coords coords) {
        this.fragment = fragment;
        this.planning = planning;
        this.coords = coords;
    }

    public static Action1<RoutePlans> create(RoutePlannedFragment fragment, RoutePlanning2 planning, Coords coords) {
        return new UpdateRoutePlanSuccessAction(fragment, planning, coords);
    }

    @Override
    public void call(RoutePlans routePlans) {
        // The argument order is fragment, planning, coords, then the received plans.
        RoutePlannedFragment.updateRoutePlanSuccess(fragment, planning, coords, routePlans);
    }
}

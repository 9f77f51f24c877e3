/*
 * Rx Action1 that receives an IMapGeoObjectUpdater.GeoObjectsWithDetalization value and passes it,
 * with the captured fragment, to _lambda$transportGeoObjectUpdateSubscibe$6.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.map.IMapGeoObjectUpdater;

import rx.functions.Action1;

final /* synthetic */ class RoutePlanningFragment$$Lambda$7 implements Action1 {
    /**
     * Unlike the stateless handlers for steps $3, $4, $5 and $7, this one needs the fragment, so a
     * new instance is made per factory call.
     */
    private final RoutePlanningFragment arg$1;

    private RoutePlanningFragment$$Lambda$7(RoutePlanningFragment routePlanningFragment) {
        this.arg$1 = routePlanningFragment;
    }

    public static Action1 lambdaFactory$(RoutePlanningFragment routePlanningFragment) {
        return new RoutePlanningFragment$$Lambda$7(routePlanningFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object geoObjects) {
        RoutePlanningFragment._lambda$transportGeoObjectUpdateSubscibe$6(this.arg$1, (IMapGeoObjectUpdater.GeoObjectsWithDetalization) geoObjects);
    }
}

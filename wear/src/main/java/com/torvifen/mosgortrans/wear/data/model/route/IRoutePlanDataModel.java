/*
 * Declares the one operation for reading route plans, as an RxJava Observable of lists.
 */
package com.torvifen.mosgortrans.wear.data.model.route;

import com.torvifen.mosgortrans.data.model.RoutePlan;

import java.util.List;

import rx.Observable;

public interface IRoutePlanDataModel {
    public Observable<List<RoutePlan>> getRoutePlans();
}

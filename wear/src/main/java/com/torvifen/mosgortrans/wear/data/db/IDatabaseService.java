/*
 * Contract for reading route plans as an RxJava stream of lists.
 */
package com.torvifen.mosgortrans.wear.data.db;

import com.torvifen.mosgortrans.data.model.RoutePlan;

import java.util.List;

import rx.Observable;

public interface IDatabaseService {
  Observable<List<RoutePlan>> getRoutePlans();
}

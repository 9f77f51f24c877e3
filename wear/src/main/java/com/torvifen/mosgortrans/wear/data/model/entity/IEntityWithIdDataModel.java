/*
 * Contract for fetching id-bearing entities as an RxJava stream of lists.
 */
package com.torvifen.mosgortrans.wear.data.model.entity;

import com.torvifen.mosgortrans.data.model.EntityWithId;

import java.util.List;

import rx.Observable;

public interface IEntityWithIdDataModel {

  Observable<List<EntityWithId>> getEntityWithId();

}

/*
 * Turns an Entity into an EntityWithId, delivered through an Observable.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Entity;
import com.torvifen.mosgortrans.data.model.EntityWithId;

import rx.Observable;

/**
 * Преобразования
 */
public interface ITransformInteractor {

    Observable<EntityWithId> transformToEntityWithId(Entity entity);

}

/*
 * Fetches a ShareEntity by id with a fromServer flag, or shares an entity and gets a string back.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;

import rx.Observable;

/**
 * Шеринг
 */
public interface IShareInteractor {

    Observable<ShareEntity> getShareEntityById(String id, boolean fromServer);

    Observable<String> shareEntity(ShareEntity shareEntity);

}

/*
 * Process-wide single instance of the entity data model, created lazily around the first database
 * service passed in.
 */
package com.torvifen.mosgortrans.wear.data.model.entity;

import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.wear.data.db.IDatabaseService;

import java.util.List;

import rx.Observable;

public class EntityWithIdDataModelImpl implements IEntityWithIdDataModel {

  private static volatile EntityWithIdDataModelImpl sInstance;
  private IDatabaseService mDatabase;

  private EntityWithIdDataModelImpl(IDatabaseService db) {
    this.mDatabase = db;
  }

  /**
   * Double-checked locking on a volatile field. Only the first call's db is kept, and later
   * arguments are ignored.
   */
  public static EntityWithIdDataModelImpl getInstance(IDatabaseService db) {
    if (sInstance == null) {
      synchronized (EntityWithIdDataModelImpl.class) {
        if (sInstance == null) {
          sInstance = new EntityWithIdDataModelImpl(db);
        }
      }
    }
    return sInstance;
  }

  @Override
  public Observable<List<EntityWithId>> getEntityWithId() {
    return null;
  }
}

/*
 * Singleton that implements the route-plan query interface over a SqlBrite database, which is
 * injected into its field after construction.
 */
package com.torvifen.mosgortrans.wear.data.db;

import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.util.LogUtils;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class DatabaseHelper implements IDatabaseService {

  private static final String LOG_TAG = LogUtils.makeLogTag(DatabaseHelper.class);

  /**
   * DatabaseHelper_MembersInjector sets this field, so it is null until injection completes.
   */
  @Inject
  BriteDatabase mDb;

  @Inject
  public DatabaseHelper() {}

  @Override
  public Observable<List<RoutePlan>> getRoutePlans() {
    return null;
  }
}

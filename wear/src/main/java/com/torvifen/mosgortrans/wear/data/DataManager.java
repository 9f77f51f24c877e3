/*
 * Singleton holder for the wear data layer. Its database helper arrives by field injection after
 * the empty constructor runs.
 */
package com.torvifen.mosgortrans.wear.data;

import com.torvifen.mosgortrans.wear.data.db.DatabaseHelper;
import com.torvifen.mosgortrans.util.LogUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataManager {

  private static final String LOG_TAG = LogUtils.makeLogTag(DataManager.class);

  @Inject
  DatabaseHelper mDatabaseHelper;

  @Inject
  public DataManager() {}
}

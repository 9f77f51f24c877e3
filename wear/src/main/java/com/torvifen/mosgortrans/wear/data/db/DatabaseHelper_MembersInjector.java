/*
 * Copies a BriteDatabase from its provider into DatabaseHelper's field. injectMembers guards
 * against a null target, and injectMDb sets the same field for callers that already hold a
 * provider.
 */
package com.torvifen.mosgortrans.wear.data.db;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatabaseHelper_MembersInjector implements MembersInjector<DatabaseHelper> {
  private final Provider<BriteDatabase> mDbProvider;

  public DatabaseHelper_MembersInjector(Provider<BriteDatabase> mDbProvider) {  
    assert mDbProvider != null;
    this.mDbProvider = mDbProvider;
  }

  public static MembersInjector<DatabaseHelper> create(Provider<BriteDatabase> mDbProvider) {  
      return new DatabaseHelper_MembersInjector(mDbProvider);
  }

  @Override
  public void injectMembers(DatabaseHelper instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting the same helper a second time may swap its
    // database if the provider is unscoped.
    instance.mDb = mDbProvider.get();
  }

  public static void injectMDb(DatabaseHelper instance, Provider<BriteDatabase> mDbProvider) {  
    instance.mDb = mDbProvider.get();
  }
}

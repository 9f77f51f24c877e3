/*
 * Fills DataManager's injected field from a provider. injectMembers rejects a null target and is
 * the path the factory uses, while the static helper sets the same field on one instance.
 */
package com.torvifen.mosgortrans.wear.data;

import com.torvifen.mosgortrans.wear.data.db.DatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataManager_MembersInjector implements MembersInjector<DataManager> {
  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  public DataManager_MembersInjector(Provider<DatabaseHelper> mDatabaseHelperProvider) {  
    assert mDatabaseHelperProvider != null;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
  }

  public static MembersInjector<DataManager> create(Provider<DatabaseHelper> mDatabaseHelperProvider) {  
      return new DataManager_MembersInjector(mDatabaseHelperProvider);
  }

  @Override
  public void injectMembers(DataManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again, so whether every DataManager shares one helper
    // depends on the provider's scope.
    instance.mDatabaseHelper = mDatabaseHelperProvider.get();
  }

  /**
   * Sets the field with no null check on instance.
   */
  public static void injectMDatabaseHelper(DataManager instance, Provider<DatabaseHelper> mDatabaseHelperProvider) {  
    instance.mDatabaseHelper = mDatabaseHelperProvider.get();
  }
}

/*
 * Dagger factory for DatabaseHelper. get creates an instance with the empty constructor and runs
 * the members injector on it, so the returned helper already holds its database.
 */
package com.torvifen.mosgortrans.wear.data.db;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DatabaseHelper_Factory implements Factory<DatabaseHelper> {
  private final MembersInjector<DatabaseHelper> databaseHelperMembersInjector;

  public DatabaseHelper_Factory(MembersInjector<DatabaseHelper> databaseHelperMembersInjector) {  
    // Checked only when Java assertions are enabled.
    assert databaseHelperMembersInjector != null;
    this.databaseHelperMembersInjector = databaseHelperMembersInjector;
  }

  @Override
  public DatabaseHelper get() {  
    return MembersInjectors.injectMembers(databaseHelperMembersInjector, new DatabaseHelper());
  }

  public static Factory<DatabaseHelper> create(MembersInjector<DatabaseHelper> databaseHelperMembersInjector) {  
    return new DatabaseHelper_Factory(databaseHelperMembersInjector);
  }
}

/*
 * Dagger factory that builds a DatabaseOpenHelper by pulling a Context from its provider for the
 * constructor, then running the members injector on the new object. It keeps no instance, so each
 * get call returns a new helper.
 */
package com.torvifen.mosgortrans.wear.data.db;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DatabaseOpenHelper_Factory implements Factory<DatabaseOpenHelper> {
  private final MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector;

  private final Provider<Context> contextProvider;

  public DatabaseOpenHelper_Factory(
      MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector,
      Provider<Context> contextProvider) {  
    assert databaseOpenHelperMembersInjector != null;
    this.databaseOpenHelperMembersInjector = databaseOpenHelperMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseOpenHelper get() {  
    // The context is fetched on each call, so the helper is bound to whatever context the provider
    // returns at that moment.
    return MembersInjectors.injectMembers(
        databaseOpenHelperMembersInjector, new DatabaseOpenHelper(contextProvider.get()));
  }

  public static Factory<DatabaseOpenHelper> create(
      MembersInjector<DatabaseOpenHelper> databaseOpenHelperMembersInjector,
      Provider<Context> contextProvider) {  
    return new DatabaseOpenHelper_Factory(databaseOpenHelperMembersInjector, contextProvider);
  }
}

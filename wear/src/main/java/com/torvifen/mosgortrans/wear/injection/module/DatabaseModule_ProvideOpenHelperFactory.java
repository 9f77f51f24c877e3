/*
 * Supplies a SQLiteOpenHelper by pulling a Context from applicationProvider and passing it to
 * DatabaseModule.provideOpenHelper, rejecting a null result.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final DatabaseModule module;

  private final Provider<Context> applicationProvider;

  public DatabaseModule_ProvideOpenHelperFactory(
      DatabaseModule module, Provider<Context> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    // A fresh helper is requested on each get, because this class holds no instance.
    return Preconditions.checkNotNull(
        module.provideOpenHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SQLiteOpenHelper> create(
      DatabaseModule module, Provider<Context> applicationProvider) {
    return new DatabaseModule_ProvideOpenHelperFactory(module, applicationProvider);
  }

  /** Proxies {@link DatabaseModule#provideOpenHelper(Context)}. */
  public static SQLiteOpenHelper proxyProvideOpenHelper(DatabaseModule instance, Context application) {
    // Calls the module directly with a caller-chosen context, with no null check on the result.
    return instance.provideOpenHelper(application);
  }
}

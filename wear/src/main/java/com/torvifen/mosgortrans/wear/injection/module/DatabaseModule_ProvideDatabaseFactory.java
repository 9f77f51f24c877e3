/*
 * Supplies BriteDatabase by fetching a SqlBrite and a SQLiteOpenHelper from their providers and
 * handing both to DatabaseModule.provideDatabase. get keeps no cache, so every call asks both
 * providers again and the module wraps the helper anew.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<BriteDatabase> {
  private final DatabaseModule module;

  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<SQLiteOpenHelper> openHelperProvider;

  public DatabaseModule_ProvideDatabaseFactory(
      DatabaseModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> openHelperProvider) {
    // These asserts only take effect with assertions enabled. Without them, a null argument is
    // stored and surfaces as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert sqlBriteProvider != null;
    this.sqlBriteProvider = sqlBriteProvider;
    assert openHelperProvider != null;
    this.openHelperProvider = openHelperProvider;
  }

  @Override
  public BriteDatabase get() {
    return Preconditions.checkNotNull(
        module.provideDatabase(sqlBriteProvider.get(), openHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(
      DatabaseModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> openHelperProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(module, sqlBriteProvider, openHelperProvider);
  }

  /** Proxies {@link DatabaseModule#provideDatabase(SqlBrite, SQLiteOpenHelper)}. */
  public static BriteDatabase proxyProvideDatabase(
      DatabaseModule instance, SqlBrite sqlBrite, SQLiteOpenHelper openHelper) {
    return instance.provideDatabase(sqlBrite, openHelper);
  }
}

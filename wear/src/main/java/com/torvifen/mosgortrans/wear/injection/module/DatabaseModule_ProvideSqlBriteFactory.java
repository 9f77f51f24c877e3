/*
 * Adapts DatabaseModule.provideSqlBrite to Factory<SqlBrite>. Each get asks the module for a new
 * SqlBrite and throws NullPointerException if it returns null.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideSqlBriteFactory(DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SqlBrite get() {
    return Preconditions.checkNotNull(
        module.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SqlBrite> create(DatabaseModule module) {
    return new DatabaseModule_ProvideSqlBriteFactory(module);
  }

  /** Proxies {@link DatabaseModule#provideSqlBrite()}. */
  public static SqlBrite proxyProvideSqlBrite(DatabaseModule instance) {
    // Direct call that skips the null check applied in get.
    return instance.provideSqlBrite();
  }
}
